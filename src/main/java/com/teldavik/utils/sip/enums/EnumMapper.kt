package com.teldavik.utils.sip.enums

import com.audiocodes.mv.webrtcsdk.sip.enums.Transport

/**
 * Maps a Bandwidth transport to the matching Audiocodes RTC SDK transport.
 */
fun com.teldavik.webrtc.sip.enums.Transport.toLegacy(): Transport {
    // Exhaustive when with no else: a new Bandwidth Transport value will not compile until it is
    // mapped here.
    return when (this) {
        com.teldavik.webrtc.sip.enums.Transport.UDP -> Transport.UDP
        com.teldavik.webrtc.sip.enums.Transport.TCP -> Transport.TCP
        com.teldavik.webrtc.sip.enums.Transport.TLS -> Transport.TLS
    }
}
