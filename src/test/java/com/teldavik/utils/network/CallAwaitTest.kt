/*
 * Checks a suspending await on an OkHttp Call. An HTTP error status still comes back as a normal
 * response. A failed connection is thrown as an IOException, whose form depends on recordStack.
 * Cancelling the coroutine that waits also cancels the call.
 */
package com.teldavik.utils.network

import java.io.IOException
import java.net.ConnectException
import java.net.ServerSocket
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallAwaitTest {
    private val client = OkHttpClient()

    private fun newCall(url: String) = client.newCall(Request.Builder().url(url).build())

    @Test
    fun returnsTheResponse() = runBlocking {
        val server = MockWebServer()
        server.enqueue(MockResponse().setResponseCode(404).setBody("missing"))
        val response = newCall(server.url("/").toString()).await()
        assertEquals(404, response.code)
        assertEquals("missing", response.body!!.string())
        server.shutdown()
    }

    @Test
    fun failureArrivesAsIOException() = runBlocking {
        // Binding port 0 picks a free port, and closing the socket at once leaves nothing
        // listening there, so the connection is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        val call = newCall("http://127.0.0.1:$closedPort/")
        try {
            // With recordStack the thrown IOException is created in the caller, so its top frame
            // lies in this file, and the ConnectException becomes its cause. Without recordStack
            // (below) the ConnectException itself is thrown.
            call.await(recordStack = true)
            fail("no failure")
        } catch (e: IOException) {
            assertEquals("CallAwaitTest.kt", e.stackTrace.first().fileName)
            assertTrue(e.cause is ConnectException)
        }
        try {
            // clone is needed because an OkHttp Call can be executed only once.
            call.clone().await()
            fail("no failure")
        } catch (e: IOException) {
            assertTrue(e is ConnectException)
        }
    }

    @Test
    fun cancellingTheCoroutineCancelsTheCall() = runBlocking {
        val server = MockWebServer()
        // NO_RESPONSE leaves the request hanging, so await is still suspended when the job is
        // cancelled.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        val call = newCall(server.url("/").toString())
        val job = launch(Dispatchers.Default) { call.await() }
        // Waiting for the server to receive the request makes sure cancellation hits a call in
        // flight rather than one not yet sent.
        server.takeRequest(5, TimeUnit.SECONDS)!!
        job.cancelAndJoin()
        assertTrue(call.isCanceled())
        server.shutdown()
    }
}
