package com.base.event

/**
 * A download task's state on EventBus: what 1 asks for a download (data its JSONObject), 2 downloaded, 3 installed
 * (data the task id).
 */
class DownloadTaskEvent(val what: Int, val data: Any? = null)
