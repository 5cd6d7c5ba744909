/*
 * Lists the states a session's callState can report, starting from NULL.
 */
package com.teldavik.webrtc.session

enum class CallState {
    NULL,
    CALLING,
    RINGING,
    CONNECTING,
    CONNECTED,
    HOLD,

    REDIRECT, REDIRECT_STOP, CONFERENCE_CONNECTING, CONFERENCE_CONNECTED, TRANSFER
}
