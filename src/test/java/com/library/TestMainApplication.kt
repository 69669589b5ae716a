package com.library

import stubserver.StubServer

/**
 * The app as the tests run it (Robolectric takes Test + the manifest's application): the stand-in server starts
 * before the app reads its hosts.
 */
class TestMainApplication : MainApplication() {
    override fun onCreate() {
        StubServer.start()
        super.onCreate()
    }
}
