/*
 * Turns raw push payloads into notifications that can be tapped, and keeps the push token reported
 * to the server. handleThroughMsg decodes the payload as UTF-8 JSON into PushMessageInfo. For a
 * message with pass_through 0, it builds an Intent to the configured splash activity carrying the
 * message, wraps it in a PendingIntent and hands it to NotificationUtil. updateGtId decides
 * whether a token must be uploaded. uploadGt records the type and token on MainApplication.app,
 * then launches the upload on a main-thread scope.
 */
package com.library.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.base.util.DateTimeUtils
import com.base.util.MMKVUtil
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.library.MainApplication
import com.library.channel.BaseConfig
import com.library.data.remote.RemoteSource
import com.library.track.SensorDataUtil

import java.nio.charset.StandardCharsets
import java.util.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PushMessageHandler {

  /**
   * Nothing in this object cancels the scope, so launched uploads are not tied to any screen's
   * lifecycle.
   */
  private val scope = CoroutineScope(Dispatchers.Main)
  /**
   * Built on the first upload and reused by every later one.
   */
  private val request by lazy { RemoteSource() }
  val TAG = "PushMessageHandler"
  val GE_TUI = 1
  val XIAO_MI = 2
  val HUA_WEI = 3
  val MEI_ZU = 4
  val OPPO = 5
  val VIVO = 6


  val KEY_START_SOURCE = "startSource"
  val KEY_PUSH_MSG = "pushMsg"
  val KEY_START_SOURCE_PUSH = "点击推送"

  /**
   * 处理推送消息（以push形式推送到通知栏）
   *
   * @param context   上下文
   * @param payload   推送json数据
   * @param messageId 消息唯一标识
   * @param taskId    任务id
   */
  fun handleThroughMsg(
    context: Context, payload: ByteArray,
    messageId: String, taskId: String
  ) {
    // Malformed JSON or any other exception below is caught and only printed, so the message is
    // dropped and nothing is posted.
    try {
      val extrasValue =
        String(payload, StandardCharsets.UTF_8) //这个解析的是定义好的数据格式数据，就是按照我们给它的格式是json字符的方法，可以自定义
      val pushMessageInfo: PushMessageInfo =
        Gson().fromJson(extrasValue, PushMessageInfo::class.java)
      // Only messages with no responseParams and a non-empty title are tracked here. A null title
      // or label is sent as an empty string.
      if (pushMessageInfo.responseParams == null && !TextUtils.isEmpty(pushMessageInfo.title)) {
        //点击推送埋点
        SensorDataUtil.trackPushTouchup(messageId, if (pushMessageInfo.title == null) "" else pushMessageInfo.title!!, pushMessageInfo.content, if (pushMessageInfo.label == null) "" else pushMessageInfo.label!!, pushMessageInfo.pushSource)
      }
      var intent: Intent?
      if (pushMessageInfo.pass_through == 0) {
        //  通过系统通知栏的通知
        if (BaseConfig.splashActivityClassName == null) {
          // Without a configured splash activity there is nothing to open, so no notification is
          // posted.
          return
        }
        pushMessageInfo.pass_through = 0
        // The ids are stored on the message before it is put into the intent, so they travel with
        // it to the splash activity.
        pushMessageInfo.messageId = messageId
        pushMessageInfo.taskId = taskId
        // nextInt(9000) gives 0..8999, so requestCode lies in 1000..9999. It is both the PendingIntent
        // request code and the notification id, so a repeated value replaces the earlier
        // notification.
        val requestCode = Random().nextInt(9000) + 1000
        intent = Intent()
        intent.setClassName(context, BaseConfig.splashActivityClassName!!)
        // This Intent only carries extras; putExtras copies its start-source extra into intent.
        val extras = Intent()
        //把推送来的参数带到欢迎页
        extras.putExtra(KEY_START_SOURCE, "启动页-" + KEY_START_SOURCE_PUSH) //统计来源
        intent.putExtras(extras)
        intent.putExtra(KEY_PUSH_MSG, pushMessageInfo)
        val pendingIntent = PendingIntent.getActivity(
          context,
          requestCode,
          intent,
          PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE //创建具有相同请求码和不同值的新pendingIntent时取消所有现有的，值位于pending intent的值部分，而不是额外部分。
        )
        val notificationUtil = NotificationUtil(context)
        // The current time becomes the notification's displayed time.
        notificationUtil.sendNotification(
          pendingIntent,
          requestCode,
          pushMessageInfo.title,
          pushMessageInfo.content,
          DateTimeUtils.getCurrentTimestamp()
        )
        //点击推送埋点
        SensorDataUtil.trackPushTouchup(messageId, if (pushMessageInfo.title == null) "" else pushMessageInfo.title!!, pushMessageInfo.content, if (pushMessageInfo.label == null) "" else pushMessageInfo.label!!, pushMessageInfo.pushSource)
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }


  /**
   * 更新个推 gtId
   */
  fun updateGtId(gtType: Int, gtId: String) {
    // A blank or whitespace-only token is ignored, and nothing is stored or uploaded.
    if (StringUtils.isSpace(gtId)) return

    when {
      // Example: stored type 1 with token "a", called with type 1 and token "b", uploads at once
      // regardless of the day.
      MainApplication.app.mGtType != gtType || MainApplication.app.mGtId != gtId -> {//推送token有变化
        uploadGt(gtType, gtId)
      }
      // This branch is reached only when both type and token match the stored ones. It re-uploads
      // only if the time stored under key_upload_gt_time is not today.
      MainApplication.app.mGtId == gtId -> {//push token不变，但是新的一天，也要上传一次
        //非同一天，就上传
        if (!DateTimeUtils.isToday(MMKVUtil.getLong("key_upload_gt_time"))) {
          uploadGt(gtType, gtId)
        }
      }
    }

  }

  /**
   * Type and token are stored before the upload starts. A repeat call with the same values
   * therefore sees them as unchanged, even if the upload is still running or failed.
   */
  fun uploadGt(type: Int, token: String) {
    MainApplication.app.mGtType = type
    MainApplication.app.mGtId = token
    // The coroutine runs on Dispatchers.Main, and uploadGt returns before the upload completes.
    scope.launch {
      request.uploadGt()
    }
  }


}
