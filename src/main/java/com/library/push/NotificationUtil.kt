/*
 * Posts a notification that opens a caller-supplied PendingIntent when tapped, choosing the
 * builder by Android version. On API 26 and up, sendNotification registers the "notify" channel at
 * high importance and builds with the platform Notification.Builder bound to it. Below 26 it uses
 * NotificationCompat.Builder with no channel. Both builders set the same title, text, launcher
 * icons, auto-cancel, sound-and-vibrate defaults and displayed time. The NotificationManager is
 * looked up lazily from AppCore's context and cached per instance.
 */
package com.library.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import com.base.AppCore
import com.base.R
import com.library.channel.BaseConfig

/**
 * Android通知栏
 *
 */
class NotificationUtil(val context: Context) {

  /**
   * Filled on the first getManager call and reused for the rest of this instance's life.
   */
  private var manager: NotificationManager? = null

  val id = "notify"
  /**
   * The channel's user-visible name. The id above is the channel id, so every notification posted
   * here shares one channel.
   */
  val name: String = BaseConfig.PRODUCT_NAME

  fun sendNotification(
    pi: PendingIntent,
    requestCode: Int, title: String, content: String, timeInMillis: Long
  ) {
    //android 8,0才有NotificationChannel的概念
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      //创建渠道
      createNotificationChannel()
      val notification: Notification = getChannelNotification(pi, title, content, timeInMillis).build()
      // requestCode doubles as the notification id, so posting with an id that is already showing
      // replaces that notification.
      getManager().notify(requestCode, notification)
    } else {
      val notification: Notification = getNotificationIn25(pi, title, content, timeInMillis).build()
      getManager().notify(requestCode, notification)
    }
  }

  //创建通知渠道
  fun createNotificationChannel() {
    //name为NotificationChannel的名称
    //IMPORTANCE指定通知渠道的重要程度
    val notificationChannel =
      NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH)
    getManager().createNotificationChannel(notificationChannel)
  }

  /**
   * In this file it is called only from the API 26+ branch of sendNotification, because the
   * channel-bound builder needs that level.
   */
  @RequiresApi(Build.VERSION_CODES.O)
  fun getChannelNotification(
    pi: PendingIntent,
    title: String, content: String, timeInMillis: Long
  ): Notification.Builder {
    return Notification.Builder(context, id)
      .setContentTitle(title)
      .setContentText(content)
      .setSmallIcon(R.mipmap.ic_launcher)
      .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
      .setAutoCancel(true)
      .setWhen(timeInMillis)
      .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
      .setContentIntent(pi)
  }

  /** 获取8.0以下Notification  */
  private fun getNotificationIn25(
    pi: PendingIntent,
    title: String?, content: String?, timeInMillis: Long
  ): NotificationCompat.Builder {
    //android 7.1使用的NotificationCompat.Builder，而8.0使用的是Notification.Builder
    return NotificationCompat.Builder(context)
      .setContentTitle(title)
      .setContentText(content)
      .setSmallIcon(R.mipmap.ic_launcher)
      .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
      .setAutoCancel(true)
      .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
      .setWhen(timeInMillis)
      .setContentIntent(pi)
  }

  private fun getManager(): NotificationManager {
    if (manager == null) {
      manager = AppCore.context()
        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    // The value was just assigned above, and a failed lookup would already have thrown at the
    // cast.
    return requireNotNull(manager)
  }
}
