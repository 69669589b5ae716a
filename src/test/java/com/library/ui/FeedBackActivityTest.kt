/*
 * Drives the feedback screen by typing a problem and a contact and clicking submit. It then checks
 * the character counter, the toast, whether the screen finishes and the JSON body sent to the
 * feedback URL. An empty problem must be stopped before any request is made, and a refused reply
 * must keep the screen open.
 */
package com.library.ui

import com.google.gson.JsonParser
import com.library.config.NetUri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import testutil.TestKit.lastBody
import testutil.TestKit.until

@RunWith(RobolectricTestRunner::class)
class FeedBackActivityTest : ScreenTest() {
    /**
     * Builds a fresh activity on each call and submits at once. The activity is returned so the
     * caller can wait on isFinishing.
     */
    private fun post(problem: String, contact: String) = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get().apply {
        binding.etFeed.setText(problem)
        binding.etPhone.setText(contact)
        binding.ivCommit.performClick()
    }

    @Test
    fun countsAndPostsTheProblemWithOrWithoutContact() {
        val activity = post("游戏卡顿", "13800000000")
        // The counter shows typed characters over the 500 limit: the four characters of the
        // problem give 4/500.
        assertEquals("4/500", activity.binding.tvNum.text.toString())
        // Submitting is asynchronous, and the screen finishes only after the success reply.
        until { activity.isFinishing }
        assertEquals("提交成功，谢谢您的反馈", ShadowToast.getTextOfLatestToast())
        val body = JsonParser.parseString(lastBody(NetUri.URL_FEEDBACK)).asJsonObject
        assertEquals("游戏卡顿", body["content"].asString)
        assertEquals("13800000000", body["contact"].asString)

        // An empty contact is left out of the body entirely rather than sent as an empty string.
        val withoutContact = post("闪退", "")
        until { withoutContact.isFinishing }
        assertFalse(JsonParser.parseString(lastBody(NetUri.URL_FEEDBACK)).asJsonObject.has("contact"))
    }

    @Test
    fun refusesAnEmptyProblem() {
        // Clearing what the server received means a null lastBody below proves that this test sent
        // nothing.
        StubServer.received.clear()
        val empty = post("", "")
        assertEquals("请先填写您的问题", ShadowToast.getTextOfLatestToast())
        assertNull(lastBody(NetUri.URL_FEEDBACK))
        assertFalse(empty.isFinishing)
        // Code 1 marks a refusal. The screen then shows its own retry toast instead of the
        // server's message.
        answer(NetUri.URL_FEEDBACK, StubServer.reply(1, "稍后再试", null))
        val refused = post("闪退", "")
        // The failure toast appears only after the reply, hence the wait.
        until { ShadowToast.getTextOfLatestToast() == "提交失败，请重试" }
        assertFalse(refused.isFinishing)
    }
}
