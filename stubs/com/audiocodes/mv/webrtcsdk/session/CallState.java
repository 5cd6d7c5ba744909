// Stand-in for the SIP/WebRTC SDK com.audiocodes.mv.webrtcsdk, which no registry serves (see README).
package com.audiocodes.mv.webrtcsdk.session;

public enum CallState {
    NULL, CALLING, RINGING, CONNECTING, CONNECTED, HOLD, REDIRECT, REDIRECT_STOP, CONFERENCE_CONNECTING,
    CONFERENCE_CONNECTED, TRANSFER
}
