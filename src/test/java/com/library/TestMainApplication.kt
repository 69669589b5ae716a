package com.library

import stubserver.AppRoutes
import stubserver.DaoliangRoutes
import stubserver.StubServer

/**
 * The app as the tests run it (Robolectric takes Test + the manifest's application): the stand-in server starts
 * before the app reads its hosts, and each test starts on its default answers (a test's own last until the next).
 */
class TestMainApplication : MainApplication() {
    override fun onCreate() {
        StubServer.start()
        AppRoutes.register()
        DaoliangRoutes.register()
        super.onCreate()
    }
}
