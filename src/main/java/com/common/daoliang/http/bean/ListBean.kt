package com.common.daoliang.http.bean

/**
 * One recommended app. The three state flags are the client's own, set by the dialog.
 */
class ListBean(
    val id: Long,
    val appIcon: String?,
    val title: String?,
    val subTitle: String?,
    val pkg: String?,
    val url: String?,
    val appName: String?
) {
    var isDownloading = false
    var isInstalled = false
    var isDownloadCompleted = false
}
