package com.teldavik.webrtc.useragent

/**
 * Data class representing an authorization request for obtaining an OAuth token.
 *
 * This class contains the details required to make an authorization request, including the token URL,
 * user credentials, and optional headers.
 *
 * @property tokenUrl The URL endpoint from which the OAuth token is requested.
 * @property user The username used for authentication when requesting the token.
 * @property pass The password used for authentication when requesting the token.
 * @property headers An optional map of additional HTTP headers to be included in the token request.
 * @constructor Creates an [AuthorizationRequest] instance with the specified token URL, user credentials, and optional headers.
 */
class AuthorizationRequest(
    val tokenUrl: String,
    val user: String,
    val pass: String,
    val headers: Map<String, String>? = null,
) {
    /**
     * The password is masked so the request can be logged. Headers are printed as given, so any
     * value placed in them appears in the output.
     */
    override fun toString(): String {
        return "AuthorizationRequest(tokenUrl='$tokenUrl', user='$user', pass='**********', headers='$headers')"
    }
}
