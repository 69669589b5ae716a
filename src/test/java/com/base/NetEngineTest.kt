/*
 * Checks how the app's Retrofit turns each call outcome into an ApiResponse subtype, using a local
 * MockWebServer. A 200 with a JSON body becomes Success holding the parsed map, and the request
 * map is sent as the JSON body. A 503 becomes Failure.Error carrying that code, and a call made
 * after the server has shut down becomes Failure.Exception. The three calls run in order on one
 * server, so each queued reply answers the call right after it.
 */
package com.base

import com.base.net.NetEngine
import com.base.net.sandwich.handler.ApiResponse
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

@RunWith(RobolectricTestRunner::class)
class NetEngineTest {
    interface Api {
        @POST
        suspend fun echo(@Url url: String, @Body body: Map<String, String>): ApiResponse<Map<String, String>>
    }

    @Test
    fun responseTypesFollowTheOutcome() = runBlocking {
        val server = MockWebServer()
        server.start()
        val url = server.url("/api/echo").toString()
        // The app's own Retrofit, whatever host it was built for: the test names the whole URL.
        val api = NetEngine.instance.provideSimpleRetrofit().create(Api::class.java)

        server.enqueue(MockResponse().setBody("""{"name":"coin"}"""))
        val success = api.echo(url, mapOf("id" to "7"))
        assertTrue(success is ApiResponse.Success)
        assertEquals("coin", (success as ApiResponse.Success).data!!["name"])
        assertEquals("""{"id":"7"}""", server.takeRequest().body.readUtf8())

        server.enqueue(MockResponse().setResponseCode(503))
        val error = api.echo(url, emptyMap())
        assertEquals(503, (error as ApiResponse.Failure.Error).statusCode.code)

        server.shutdown()
        // With the server down the connection fails before any status comes back, which lands in
        // the Exception branch rather than Error.
        assertTrue(api.echo(url, emptyMap()) is ApiResponse.Failure.Exception)
    }
}
