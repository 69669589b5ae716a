/*
 * Starts the GeTui push service with a client id set through a system property, then waits for
 * that id to be uploaded in the phead of the uploadGt request. It then delivers a transmit message
 * whose JSON payload must become the single notification. The notification's title comes from the
 * payload, and its tap intent opens the splash carrying the PushMessageInfo for that message id.
 */
package com.library.push

import android.app.Notification
import android.app.NotificationManager
import com.google.gson.JsonParser
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTTransmitMessage
import com.library.push.impl.GeTuiPushServiceImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.TestKit.lastBody
import testutil.TestKit.until

@RunWith(RobolectricTestRunner::class)
class PushMessageHandlerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val uploadGt = "/callshow-account/api/user/uploadGt"

    @After
    fun tearDown() {
        // Cleared so that later tests start with no client id set.
        System.clearProperty("stub.getui.clientId")
    }

    @Test
    fun clientIdIsUploadedAndAMessageBecomesANotificationOpeningTheSplash() {
        System.setProperty("stub.getui.clientId", "cid-7")
        GeTuiPushServiceImpl().init(app)
        until { lastBody(uploadGt) != null }
        val phead = JsonParser.parseString(lastBody(uploadGt)).asJsonObject["phead"].asJsonObject
        assertEquals("cid-7", phead["gt_cid"].asString)

        val payload = """{"title":"Full energy","content":"Come and play","label":"daily","pushSource":2,"pass_through":0}"""
        PushManager.getInstance().deliver(app, GTTransmitMessage("task-1", "msg-1", payload.toByteArray()))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Full energy", notification.extras.getString(Notification.EXTRA_TITLE))
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.unity3d.player.UnityPlayerSplashActivity", opened.component!!.className)
        assertEquals("msg-1", (opened.getSerializableExtra(PushMessageHandler.KEY_PUSH_MSG) as PushMessageInfo).messageId)
        // The last feedback entry PushManager recorded must hold 90010 in its third field.
        assertEquals("90010", PushManager.feedback.last()[2])
    }
}
