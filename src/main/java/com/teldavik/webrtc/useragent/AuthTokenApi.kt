package com.teldavik.webrtc.useragent

import retrofit2.Call
import retrofit2.http.GET

interface AuthTokenApi {
    /**
     * An empty relative path makes Retrofit request the base URL itself.
     */
    @GET("")
    fun getAuthToken(): Call<AuthTokenResponse>
}
