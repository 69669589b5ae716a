package com.library.ui

import stubserver.StubServer

/**
 * The screens' tests run against the stand-in server, which the test application starts.
 */
abstract class ScreenTest {
    /** The server answers [path] with [reply] (data, or a whole reply carrying "code") until the test ends. */
    protected fun answer(path: String, reply: Any?) = StubServer.route(path) { reply }
}
