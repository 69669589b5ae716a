package com.library.push

import java.io.Serializable

/**
 * A transparent push message's payload; pass_through 0 asks for a system notification. The message and task ids
 * are set by the app before it hands the message to the splash activity.
 */
class PushMessageInfo : Serializable {
    var title: String = ""
    var content: String = ""
    var label: String? = null
    var pushSource: Int = 0
    var pass_through: Int = 0
    var responseParams: Any? = null
    var messageId: String? = null
    var taskId: String? = null
}
