/*
 * Builds AuthTokenApi with Retrofit and Gson against a mock server. It checks that a call issues a
 * GET to the base URL's own path and parses the token field. It also checks that a body without
 * that field yields a response whose token is null.
 */
package com.teldavik.webrtc.useragent

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class AuthTokenApiTest {
    @Test
    fun getsTheTokenFromTheBaseUrl() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""{"token":"tok-1"}"""))
        // The mock server answers in queue order, so this empty object serves the second call, the
        // one checked for a null token.
        server.enqueue(MockResponse().setBody("{}"))
        val api = Retrofit.Builder()
            .baseUrl(server.url("/auth/token/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AuthTokenApi::class.java)

        assertEquals(AuthTokenResponse("tok-1"), api.getAuthToken().execute().body())
        val request = server.takeRequest()
        assertEquals("GET", request.method)
        // The recorded path equals the base URL's path, so the endpoint adds no path segment of
        // its own.
        assertEquals("/auth/token/", request.path)
        assertNull(api.getAuthToken().execute().body()!!.token)
        server.shutdown()
    }
}
