package com.igexin.sdk.message;

/**
 * Stand-in for GeTui's notification message (stubs/, not the real SDK). The app only names the type (in
 * GTIntentService's notification callbacks) and reads nothing from it.
 */
public class GTNotificationMessage {
}
