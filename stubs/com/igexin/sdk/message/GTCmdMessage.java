package com.igexin.sdk.message;

/**
 * Stand-in for GeTui's command-result message (stubs/, not the real SDK). The app only names the type (in
 * GTIntentService.onReceiveCommandResult) and reads nothing from it.
 */
public class GTCmdMessage {
}
