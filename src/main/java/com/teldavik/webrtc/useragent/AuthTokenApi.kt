package com.teldavik.webrtc.useragent

import retrofit2.Call
import retrofit2.http.GET

interface AuthTokenApi {
    /**
     * "." makes Retrofit request the base URL itself; it refuses an empty relative path.
     */
    @GET(".")
    fun getAuthToken(): Call<AuthTokenResponse>
}
