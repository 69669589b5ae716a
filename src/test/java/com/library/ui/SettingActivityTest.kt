/*
 * Checks the settings screen. Each row must show its icon resource and the version text must
 * match. The privacy and user rows open CommonWebViewActivity with the page in the htmlUrl extra,
 * the feedback row opens FeedBackActivity, and back finishes the screen.
 */
package com.library.ui

import android.content.Intent
import android.widget.ImageView
import com.library.R
import com.library.config.NetUri
import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest : ScreenTest() {
    @Test
    fun showsTheIconsAndVersionAndOpensThePages() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val b = activity.binding
        // Each row is paired with the drawable expected in its iv_left, and the shadow's
        // createdFromResId shows which resource was loaded.
        for ((row, icon) in listOf(b.viewVersion to R.drawable.icon_banben, b.viewPrivate to R.drawable.icon_yinsi,
            b.viewUser to R.drawable.icon_xieyi, b.viewFeed to R.drawable.icon_feed)) {
            assertEquals(icon, shadowOf(row.findViewById<ImageView>(R.id.iv_left).drawable).createdFromResId)
        }
        assertEquals("1.0.0", b.tvVersion.text.toString())

        // Takes the next started intent, checks that it targets the web view activity and returns
        // it so its extras can be read.
        fun opened(): Intent = shadowOf(activity).nextStartedActivity.also {
            assertEquals(CommonWebViewActivity::class.java.name, it.component!!.className)
        }
        b.viewPrivate.performClick()
        assertEquals(NetUri.getPrivacyUrl(), opened().getStringExtra("htmlUrl"))
        b.viewUser.performClick()
        assertEquals(NetUri.getServiceUrl(), opened().getStringExtra("htmlUrl"))
        b.viewFeed.performClick()
        // Feedback opens the native screen directly, not through the web view.
        assertEquals(FeedBackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        b.ivBack.performClick()
        assertTrue(activity.isFinishing)
    }
}
