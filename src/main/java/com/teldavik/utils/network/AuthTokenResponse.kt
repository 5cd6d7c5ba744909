/*
 * Carries one nullable token; as a data class it compares by value.
 */
package com.teldavik.utils.network

data class AuthTokenResponse(
    val token: String?
)
