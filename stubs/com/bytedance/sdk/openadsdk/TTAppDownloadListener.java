/**
 * Stand-in for the CSJ ad SDK's TTAppDownloadListener: the type of an app-download progress listener
 * (stubs/, not the real SDK). Placeholder ads download nothing, so no method is ever called and none is declared.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
}
