package com.teldavik.webrtc.useragent

/**
 * Represents the response from the authentication token request.
 *
 * @param token The authentication token received from the server. It may be null.
 */
data class AuthTokenResponse(
    val token: String?,
)
