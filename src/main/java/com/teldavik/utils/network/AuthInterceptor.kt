/*
 * Rebuilds each outgoing request with a Basic Authorization header from the fixed username and
 * password, replacing any value already set, and passes it down the chain.
 */
package com.teldavik.utils.network

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds HTTP Basic credentials to every request the client sends.
 */
class AuthInterceptor(
    private val username: String,
    private val password: String
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Authorization", Credentials.basic(username, password))
            .build()
        return chain.proceed(request)
    }
}
