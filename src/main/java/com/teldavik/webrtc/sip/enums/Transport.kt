/*
 * Names the transport protocol passed into the SIP server configuration.
 */
package com.teldavik.webrtc.sip.enums

enum class Transport {
    UDP,
    TCP,
    TLS
}
