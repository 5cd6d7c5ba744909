/*
 * Mutable parts of a remote party's address, defaulting to empty strings; only scheme defaults to
 * null.
 */
package com.teldavik.webrtc.session

data class RemoteContact (
    var displayName: String = "",
    var domain: String = "",
    var scheme: String? = null,
    var username: String = ""
)
