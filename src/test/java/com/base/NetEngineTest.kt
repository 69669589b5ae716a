package com.base

import com.base.net.NetEngine
import com.base.net.sandwich.handler.ApiResponse
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.http.Body
import retrofit2.http.POST

@RunWith(RobolectricTestRunner::class)
class NetEngineTest {
    interface Api {
        @POST("api/echo")
        suspend fun echo(@Body body: Map<String, String>): ApiResponse<Map<String, String>>
    }

    @Test
    fun responseTypesFollowTheOutcome() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        AppCore.init(app)
        MMKV.initialize(app)
        val server = MockWebServer()
        server.start()
        val api = NetEngine.instance.init(app).setBaseUrl(server.url("/").toString())
            .provideSimpleRetrofit().create(Api::class.java)

        server.enqueue(MockResponse().setBody("""{"name":"coin"}"""))
        val success = api.echo(mapOf("id" to "7"))
        assertTrue(success is ApiResponse.Success)
        assertEquals("coin", (success as ApiResponse.Success).data!!["name"])
        assertEquals("""{"id":"7"}""", server.takeRequest().body.readUtf8())

        server.enqueue(MockResponse().setResponseCode(503))
        val error = api.echo(emptyMap())
        assertEquals(503, (error as ApiResponse.Failure.Error).statusCode.code)

        server.shutdown()
        assertTrue(api.echo(emptyMap()) is ApiResponse.Failure.Exception)
    }
}
