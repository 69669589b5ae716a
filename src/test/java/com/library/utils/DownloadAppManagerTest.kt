package com.library.utils

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import com.base.event.DownloadTaskEvent
import com.library.channel.ChannelConfig
import com.unity3d.player.UnityPlayerSplashActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import testutil.TestKit.install
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadAppManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val pkg = "com.example.tinyfarm"
    private val task = JSONObject().put("taskId", 7).put("packageName", pkg).put("appName", "tinyfarm")
        .put("downloadUrl", "http://127.0.0.1/tinyfarm.apk")
    // the splash's EventBus handler, called on this splash alone (other tests' splashes may still be subscribed)
    private val splash = Robolectric.buildActivity(UnityPlayerSplashActivity::class.java)

    @Before
    fun setUp() {
        // the manager is made once, on the app of the first test that asks: this test's app instead
        DownloadAppManager::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // a user who agreed before: the start asks for its permissions one by one, and the user grants each
        ChannelConfig.isPrivacyAgree = true
        splash.setup()
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val ask = shadowOf(splash.get()).nextStartedActivityForResult?.intent ?: break
            val names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
            shadowOf(app).grantPermissions(*names)
            shadowOf(splash.get()).receiveResult(ask, Activity.RESULT_OK, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size)))
        }
    }

    @After
    fun tearDown() {
        splash.destroy()
    }

    @Test
    fun downloadEventDownloadsInstallsThenLaunchesTheApp() {
        // public folders under the storage root, as on a device (the FileProvider's external-path)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        splash.get().handleDownloadTaskEvent(DownloadTaskEvent(1, task))
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        val request = shadowOf(downloads.getRequest(0))
        val apk = File(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.packageName), "tinyfarm.apk")
        assertEquals(apk.path, request.destination.path)

        // the download completes: the installer opens on it
        request.status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L))
        shadowOf(Looper.getMainLooper()).idle()
        val installer = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, installer.action)
        assertEquals("application/vnd.android.package-archive", installer.type)

        // asked again with the APK on disk: installed at once, through the app's FileProvider
        apk.writeText("apk")
        splash.get().handleDownloadTaskEvent(DownloadTaskEvent(1, task))
        assertEquals("com.library.UtilCore.FileProvider", shadowOf(app).nextStartedActivity.data!!.authority)

        // the app is added: it is launched
        val main = install(pkg)
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$pkg")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(main, shadowOf(app).nextStartedActivity.component)
    }

    @Test
    fun anInstalledAppIsLaunchedAndItsTaskDone() {
        val main = install(pkg)
        val done = Done()
        EventBus.getDefault().register(done)
        splash.get().handleDownloadTaskEvent(DownloadTaskEvent(1, task))
        EventBus.getDefault().unregister(done)
        assertEquals(main, shadowOf(app).nextStartedActivity.component)
        assertEquals(listOf(7), done.tasks)
    }

    /** Hears the tasks the manager reports done (what 3). */
    class Done {
        val tasks = mutableListOf<Any?>()

        @Subscribe
        fun on(event: DownloadTaskEvent) {
            if (event.what == 3) tasks += event.data
        }
    }
}
