/*
 * Receives the GeTui SDK callbacks as the intent service that GeTuiPushServiceImpl.init registers.
 * A new client id is uploaded through PushMessageHandler.uploadGt under the GE_TUI type. A
 * pass-through message goes to PushMessageHandler.handleThroughMsg and is then acknowledged to the
 * SDK. The remaining callbacks only log or do nothing.
 */
package com.library.push.service

import android.content.Context
import com.base.log.Logger
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.library.push.PushMessageHandler

/**
 *<pre>
 *    desc   : 个推接收器
 *</pre>
 */

class GAcceptService : GTIntentService() {
    /**
     * Action code passed to sendFeedbackMessage once a pass-through message has been handled,
     * reporting it as received.
     */
    val ACTION_RECEIVED_MSG = 90010
    val ACTION_MSG_CLICKED = 90011

    override fun onReceiveServicePid(context: Context?, pid: Int) {
    }

    override fun onReceiveClientId(context: Context?, clientid: String?) {
        Logger.e("推送类型：" + PushMessageHandler.GE_TUI + "<>clientid = $clientid")
        // A null client id is uploaded as an empty string rather than skipped.
        PushMessageHandler.uploadGt(PushMessageHandler.GE_TUI, clientid ?: "")
    }

    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage) {
        //透传消息的处理
        PushMessageHandler.handleThroughMsg(context, msg.payload, msg.messageId, msg.taskId)
        // Feedback is sent only after handleThroughMsg returns. If that call throws, the receipt
        // is never reported.
        PushManager.getInstance().sendFeedbackMessage(context, msg.taskId, msg.messageId, ACTION_RECEIVED_MSG)
    }

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {
        Logger.e("onReceiveOnlineState--$online")
    }

    override fun onReceiveCommandResult(context: Context?, cmdMessage: GTCmdMessage?) {
        Logger.e("onReceiveCommandResult")
    }

    /**
     * Notification arrival and click callbacks only log, with no handler call and no feedback sent
     * to the SDK.
     */
    override fun onNotificationMessageArrived(context: Context?, msg: GTNotificationMessage?) {
        Logger.e("onNotificationMessageArrived")
    }

    override fun onNotificationMessageClicked(context: Context?, msg: GTNotificationMessage?) {
        Logger.e("onNotificationMessageClicked")
    }
}
