package com.teldavik.webrtc.session

/**
 * The keys a call can send as Dual Tone Multi Frequency (DTMF) tones.
 */
enum class DTMF {
    ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE,
    A, B, C, D,
    POUND, STAR
}
