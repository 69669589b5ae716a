/*
 * Runs DLSdk's recommend-download dialog against StubServer, with Rx io work on the trampoline
 * scheduler so that network replies arrive in line with the calls. show() opens the dialog over a
 * new activity and returns its window's decor view; rows() and state() read the list items and the
 * resource id of each row's action icon. The first test covers the listed titles, the download,
 * open and install states, a click that starts a DownloadManager request and reports the app id, a
 * click that opens an installed app, an empty reply, and leaving EventBus on close. The second
 * downloads with no storage permissions granted.
 */
package com.common.daoliang

import android.Manifest
import android.app.DownloadManager
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.common.daoliang.utils.DLDownloadAppManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import testutil.TestKit.install
import testutil.TestKit.lastBody
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DLSdkTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Path of the list request, which the first test later routes to an empty JSON object.
     */
    private val index = "/fast-account/api/recommendApp/index"

    @Before
    fun setUp() {
        // the manager is made once, on the app of the first test that asks: this test's app instead
        DLDownloadAppManager::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        StubServer.start()
        // The trampoline runs io work on the calling thread, so the list reply is handled by the
        // time the main looper has been idled.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        DLSdk.init(app, "ch7", "prd9", "new", false)
    }

    @After
    fun tearDown() {
        // Restores the real io scheduler for later tests in the same JVM.
        RxJavaPlugins.reset()
    }

    private fun show(): View {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        DLSdk.showRecommendDownloadDialog(activity)
        ShadowLooper.idleMainLooper()
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    private fun rows(root: View): List<View> {
        val list = root.findViewById<RecyclerView>(R.id.rv_recommend_list)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * createdFromResId tells which mipmap the icon was loaded from, and that is how a row's state
     * is read.
     */
    private fun state(row: View) =
        shadowOf(row.findViewById<ImageView>(R.id.iv_download_apk).drawable).createdFromResId

    @Test
    fun listsTheServersAppsThenDownloadsOrOpensThem() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // wordtrip is installed; tinyfarm's APK is already downloaded (named by appName, not title)
        val main = install("com.example.wordtrip")
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.packageName)
        dir.mkdirs()
        File(dir, "tinyfarm.apk").writeText("apk")

        val root = show()
        val rows = rows(root)
        // The titles and their order come from the default answer for the list route.
        assertEquals(listOf("Puzzle Town", "Word Trip", "Tiny Farm"),
            rows.map { it.findViewById<TextView>(R.id.tv_title).text.toString() })
        // No install and no file gives download, an installed package gives open, and an APK file
        // already in dir gives install.
        assertEquals(listOf(R.mipmap.dl_ic_download_apk, R.mipmap.dl_ic_open_app, R.mipmap.dl_ic_install_apk), rows.map(::state))

        rows[0].findViewById<View>(R.id.iv_download_apk).performClick()
        ShadowLooper.idleMainLooper()
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        // The APK address is the stub server's root plus the file path, with the channel passed to
        // init appended as channelId.
        assertEquals(System.getProperty("stub.server") + "daoliang/apk/puzzletown.apk?channelId=ch7", request.uri.toString())
        assertEquals(File(dir, "puzzletown.apk").path, request.destination.path)
        // The download report reaches the stub with the clicked row's id in its JSON body.
        assertEquals(1L, JsonParser.parseString(lastBody("/fast-account/api/recommendApp/download")).asJsonObject["id"].asLong)
        assertEquals(R.mipmap.dl_ic_downloading, state(rows(root)[0]))

        rows(root)[1].findViewById<View>(R.id.iv_download_apk).performClick()
        // Clicking the row of the package that install() registered starts that package's main
        // component.
        assertEquals(main, shadowOf(app).nextStartedActivity.component)

        // a reply without the list shows the empty view, and no error
        StubServer.route(index) { JsonObject() }
        val toasts = ShadowToast.shownToastCount()
        val empty = show()
        // An unchanged toast count shows that the empty reply raised no error message.
        assertEquals(toasts, ShadowToast.shownToastCount())
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.iv_empty_list).visibility)
        assertTrue(rows(empty).isEmpty())

        // closing the list takes it off the event bus
        val dialog = ShadowDialog.getLatestDialog()
        empty.findViewById<View>(R.id.iv_back).performClick()
        assertFalse(EventBus.getDefault().isRegistered(dialog))
    }

    @Test
    fun downloadsWithoutTheLegacyStoragePermissions() {
        rows(show())[0].findViewById<View>(R.id.iv_download_apk).performClick()
        assertEquals(1, shadowOf(app.getSystemService(DownloadManager::class.java)).requestCount)
    }
}
