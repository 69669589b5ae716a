/*
 * Drives the anti-addiction SDK through its dialogs against the stub server. Each test starts a
 * "game" by clearing the SDK singletons and building a FragmentActivity, then registers or logs in
 * through the dialogs or RegisterRepository. Main-looper time is advanced in minutes to cross the
 * play limits, and the results are read from listener events, toasts, dialog fragments and API
 * state. The events list records callbacks in order as plain strings, so whole sequences can be
 * compared.
 */
package com.obraren.antiaddictionsdk

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.obraren.antiaddictionsdk.api.AntiAddictionAPI
import com.obraren.antiaddictionsdk.api.IAntiAddictionAPI
import com.obraren.antiaddictionsdk.api.LoginCallbackAdapter
import com.obraren.antiaddictionsdk.login.dialogs.BaseMinWidthDialog
import com.obraren.antiaddictionsdk.login.dialogs.LoginDialog
import com.obraren.antiaddictionsdk.login.dialogs.LogoutDialog
import com.obraren.antiaddictionsdk.login.dialogs.RegisterDialog
import com.obraren.antiaddictionsdk.login.dialogs.TouristModeDialog
import com.obraren.antiaddictionsdk.login.dialogs.TouristTimeoutDialog
import com.obraren.antiaddictionsdk.net.decode.GameAccountLoginResponse
import com.obraren.antiaddictionsdk.net.repositories.RegisterRepository
import com.obraren.antiaddictionsdk.verified.dialogs.TimeLimitInfoDialog
import com.obraren.antiaddictionsdk.verified.timer.AntiAddictionTimerDispatcher
import com.obraren.sceneadsdk.base.net.ICommonRequestListener
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.AntiAddictionRoutes
import stubserver.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AntiAddictionAPITest {
    /**
     * ID numbers passed as the ID card when registering. The minor one is used only in the
     * countdown test.
     */
    private val adultId = "11010519491231002X"
    private val minorId = "110105201501010017"
    private val events = mutableListOf<String>()
    /**
     * Each callback appends a fixed word, and failures append their message, so an empty message
     * gives "failed:".
     */
    private val listener = object : LoginCallbackAdapter() {
        override fun onLoginSuccess(response: GameAccountLoginResponse) { events += "login" }
        override fun onLoginFailed(errorMessage: String?) { events += "failed:$errorMessage" }
        override fun onRegisterSuccess() { events += "registered" }
        override fun onTouristModeEnter() { events += "tourist" }
    }
    private lateinit var api: IAntiAddictionAPI
    private lateinit var activity: FragmentActivity
    /**
     * The nanoTime suffix gives each test a new account, so registrations do not collide with
     * accounts left on the server by other tests.
     */
    private val account = "player" + System.nanoTime()

    @Before
    fun setUp() {
        // MMKV must be initialised before anything reads from it.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        StubServer.start()
        startGame()
    }

    @After
    fun tearDown() {
        // The property is cleared so that later tests get the server's default minor hours.
        System.clearProperty("stub.anti.minorHours")
    }

    /** A fresh process of the game: the SDK's singletons are made anew, the stored state stays. */
    private fun startGame() {
        // The private static sInstance fields are nulled by reflection, so getInstance builds new
        // objects. Clearing the timer dispatcher as well keeps any timer from carrying over into
        // the next game.
        for (c in listOf(AntiAddictionAPI::class.java, AntiAddictionTimerDispatcher::class.java)) {
            c.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        }
        api = AntiAddictionAPI.getInstance()
        api.setTouristTimeoutListener { events += "exit" }
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun pass(minutes: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes))

    /**
     * Replies arrive on other threads, so the looper is idled and the test sleeps 10 ms, up to 500
     * times or about five seconds. On timeout the error carries the event log.
     */
    private fun waitFor(what: () -> Boolean) {
        repeat(500) { idle(); if (what()) return; Thread.sleep(10) }
        throw AssertionError("timed out; events $events")
    }

    /**
     * Dialogs are looked up by the tag equal to their simple class name. One counts as shown only
     * if both its own flag and the underlying Dialog say so, and the cast is guarded by
     * isInstance.
     */
    private fun <T : BaseMinWidthDialog> shown(type: Class<T>): T? {
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(type.simpleName)
        return if (type.isInstance(dialog) && (dialog as T).isDialogShowing && dialog.dialog?.isShowing == true) dialog else null
    }

    private fun BaseMinWidthDialog.type(id: Int, text: String) = requireView().findViewById<EditText>(id).setText(text)
    /**
     * Idling after the click lets posted work, such as a dialog switch, run before the next step.
     */
    private fun BaseMinWidthDialog.click(id: Int) { requireView().findViewById<View>(id).performClick(); idle() }

    /**
     * Registers directly through the repository, skipping the dialog. onFail throws so that a
     * refused registration fails the test.
     */
    private fun register(account: String, password: String, idCard: String) {
        var done = false
        RegisterRepository().register(account, password, "张三", idCard, object : ICommonRequestListener<Any> {
            override fun onSuccess(data: Any?) { done = true }
            override fun onFail(msg: String?) = throw AssertionError(msg)
        })
        waitFor { done }
    }

    /**
     * Ticking the checkbox is required: without it the login dialog shows the privacy error
     * checked in a later test.
     */
    private fun logIn(password: String = "pw") {
        api.checkAndLogin(activity.supportFragmentManager, listener)
        shown(LoginDialog::class.java)!!.apply {
            type(R.id.edt_account, account)
            type(R.id.edt_password, password)
            click(R.id.checkbox)
            click(R.id.btn_login)
        }
    }

    @Test
    fun aLoginInTheDialogReachesTheGameAndStartsTheMinorCountdown() {
        // With the property at 1.5 the minor limit is 90 minutes. The test plays 60 minutes,
        // spends 40 in the background that do not count, then plays 29 more to reach 89 with no
        // dialog. Two more minutes make 91, and the limit dialog shows.
        System.setProperty("stub.anti.minorHours", "1.5")
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // The lifecycle registry is driven by hand, and initLifeCycle comes before ON_START so the
        // SDK sees the app come to the front.
        api.initLifeCycle(RuntimeEnvironment.getApplication())
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        register(account, "pw", minorId)
        logIn()
        waitFor { "login" in events }
        assertEquals(account, api.userName)
        assertNull(shown(LoginDialog::class.java))
        pass(60)
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        pass(40)
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        pass(29)
        assertNull(shown(TimeLimitInfoDialog::class.java))
        pass(2)
        assertNotNull(shown(TimeLimitInfoDialog::class.java))
    }

    @Test
    fun aUserRegistersThenLogsIn() {
        api.checkAndLogin(activity.supportFragmentManager, listener)
        shown(LoginDialog::class.java)!!.click(R.id.btn_register)
        shown(RegisterDialog::class.java)!!.apply {
            type(R.id.edt_real_name, "张三")
            type(R.id.edt_ID, adultId)
            type(R.id.edt_account, account)
            type(R.id.edt_password, "pw")
            type(R.id.edt_password_confirm, "pw")
            click(R.id.checkbox)
            click(R.id.btn_register)
        }
        // After registering, the register dialog closes and the login dialog returns.
        waitFor { "registered" in events && shown(LoginDialog::class.java) != null }
        assertNull(shown(RegisterDialog::class.java))
        logIn()
        waitFor { "login" in events }
        // A full login gives loginState 2, tourist mode gives 1 and logout gives 0.
        assertEquals(2, api.loginState)
    }

    @Test
    fun theTouristLimitShowsTheTimeoutDialogOnce() {
        api.checkAndLogin(activity.supportFragmentManager, listener)
        shown(LoginDialog::class.java)!!.click(R.id.btn_tourist_mode)
        shown(TouristModeDialog::class.java)!!.click(R.id.btn_tourist_go_login)
        // Tourist mode starts only from the tourist dialog's button, and at that point "tourist"
        // is the only event.
        assertEquals(listOf("tourist"), events)
        assertEquals(1, api.loginState)
        // the app comes to the front while the timer runs: its time still counts once
        (api as AntiAddictionAPI).onAppBringToFront()
        // The timeout lands at exactly 60 minutes: none at 59, shown at 60.
        pass(59)
        assertNull(shown(TouristTimeoutDialog::class.java))
        pass(1)
        // The register button on the timeout dialog leads back to the login dialog.
        shown(TouristTimeoutDialog::class.java)!!.click(R.id.btn_tourist_go_register)
        assertNotNull(shown(LoginDialog::class.java))
        // Ten more minutes bring no second timeout dialog.
        pass(10)
        assertNull(shown(TouristTimeoutDialog::class.java))
    }

    @Test
    fun theTimersStopWhileTheAppIsInTheBackground() {
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        api.initLifeCycle(RuntimeEnvironment.getApplication())
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        api.checkAndLogin(activity.supportFragmentManager, listener)
        shown(LoginDialog::class.java)!!.click(R.id.btn_tourist_mode)
        shown(TouristModeDialog::class.java)!!.click(R.id.btn_tourist_go_login)
        // 30 minutes in front, 120 in the background and 30 more in front add up to 60 counted
        // minutes, which is just when the timeout shows.
        pass(30)
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        pass(120)
        assertNull(shown(TouristTimeoutDialog::class.java))
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        pass(30)
        assertNotNull(shown(TouristTimeoutDialog::class.java))
    }

    @Test
    fun aStoredLoginLogsInQuietly() {
        register(account, "pw", adultId)
        logIn()
        waitFor { "login" in events }
        val token = api.userToken
        events.clear()
        startGame()
        // After a fresh start with the stored state kept, checkAndLogin returns true and logs in
        // without showing the dialog.
        assertTrue(api.checkAndLogin(activity.supportFragmentManager, listener))
        waitFor { "login" in events }
        assertNull(shown(LoginDialog::class.java))
        // The quiet login gets a new token rather than reusing the stored one.
        assertNotEquals(token, api.userToken)
    }

    @Test
    fun logoutClearsTheUser() {
        register(account, "pw", adultId)
        logIn()
        waitFor { "login" in events }
        var loggedOut = false
        // Logout first asks for confirmation, and the callback runs only after confirm is clicked.
        api.logout(activity.supportFragmentManager) { loggedOut = true }
        shown(LogoutDialog::class.java)!!.click(R.id.btn_confirm)
        assertTrue(loggedOut)
        assertEquals(0, api.loginState)
        assertNull(api.userName)
    }

    @Test
    fun androidIdModeLogsARegisteredDeviceIn() {
        val androidId = "device$account"
        // The device id is set in Settings.Secure and registered as both account and password,
        // which is what the Android-id mode logs in with.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, androidId)
        register(androidId, androidId, adultId)
        api.setAndroidIdAutoLogin(true)
        // In this mode checkAndLogin returns false even though the login then succeeds.
        assertFalse(api.checkAndLogin(activity.supportFragmentManager, listener))
        waitFor { "login" in events }
        assertEquals(androidId, api.userName)
    }

    @Test
    fun androidIdModeShowsAFailedLogin() {
        // The login route returns code 500 for this test. The finally block restores the default
        // routes so later tests log in normally.
        StubServer.route("/anti_addiction_service/api/account/login") { StubServer.reply(500, "服务器繁忙", null) }
        try {
            api.setAndroidIdAutoLogin(true)
            api.checkAndLogin(activity.supportFragmentManager, listener)
            waitFor { events.isNotEmpty() }
            // The server's message goes both to onLoginFailed and to a toast.
            assertEquals(listOf("failed:服务器繁忙"), events)
            assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast())
        } finally {
            AntiAddictionRoutes.register()
        }
    }

    @Test
    fun theLoginDialogChecksPrivacyFieldsAndThePassword() {
        register(account, "pw", adultId)
        api.checkAndLogin(activity.supportFragmentManager, listener)
        val login = shown(LoginDialog::class.java)!!
        // Without the checkbox ticked the privacy error comes first. Once it is ticked, empty
        // fields give the password error, and only a filled form reaches the server.
        login.click(R.id.btn_login)
        assertEquals(activity.getString(R.string.module_anti_addiction_dialog_login_not_accept_privacy_error), ShadowToast.getTextOfLatestToast())
        login.click(R.id.checkbox)
        login.click(R.id.btn_login)
        assertEquals(activity.getString(R.string.module_anti_addiction_dialog_login_password_error), ShadowToast.getTextOfLatestToast())
        login.type(R.id.edt_account, account)
        login.type(R.id.edt_password, "wrong")
        login.click(R.id.btn_login)
        waitFor { events.isNotEmpty() }
        assertEquals(listOf("failed:密码错误"), events)
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        // After a failed login the dialog stays open.
        assertNotNull(shown(LoginDialog::class.java))
    }

    @Test
    fun aLoginReplyWithoutDataIsAFailure() {
        // A reply with code 0 but no data still counts as a failure, here with an empty message.
        StubServer.route("/anti_addiction_service/api/account/login") { StubServer.reply(0, "", null) }
        try {
            logIn()
            waitFor { events.isNotEmpty() }
            assertEquals(listOf("failed:"), events)
            assertNotNull(shown(LoginDialog::class.java))
        } finally {
            AntiAddictionRoutes.register()
        }
    }

    @Test
    fun registeringRefusesABadIdNumber() {
        api.checkAndLogin(activity.supportFragmentManager, listener)
        shown(LoginDialog::class.java)!!.click(R.id.btn_register)
        shown(RegisterDialog::class.java)!!.apply {
            type(R.id.edt_real_name, "张三")
            // Differs from adultId only in its last character. The register dialog refuses it
            // locally with the check-code toast and stays open.
            type(R.id.edt_ID, "110105194912310021")
            type(R.id.edt_account, account)
            type(R.id.edt_password, "pw")
            type(R.id.edt_password_confirm, "pw")
            click(R.id.checkbox)
            click(R.id.btn_register)
        }
        assertEquals("身份证校验码无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast())
        assertNotNull(shown(RegisterDialog::class.java))
    }
}
