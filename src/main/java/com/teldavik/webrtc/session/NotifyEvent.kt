package com.teldavik.webrtc.session

/**
 * These are the events that can be triggered over a SIP NOTIFY mechanism.
 */
enum class NotifyEvent {
    /**
     * Passed as the event argument of BandwidthSessionEventListener.incomingNotify.
     */
    TALK,
    HOLD,

    /**
     * Dual Tone Multi Frequency (DTMF)
     */
    DTMF,
    CONFERENCE
}
