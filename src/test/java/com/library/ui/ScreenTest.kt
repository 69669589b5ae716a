package com.library.ui

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import stubserver.AppRoutes
import stubserver.StubServer

/**
 * The screens' tests run against the stand-in server, which the test application starts.
 */
abstract class ScreenTest {
    /** The server answers [path] with [reply] (data, or a whole reply carrying "code") until the test ends. */
    protected fun answer(path: String, reply: Any?) = StubServer.route(path) { reply }

    @After
    fun restoreRoutes() = AppRoutes.register()

    /** The bodies posted to [path] so far. */
    protected fun posted(path: String): List<JsonObject> =
        StubServer.received.filter { it[0] == path }.map { JsonParser.parseString(it[1]).asJsonObject }
}
