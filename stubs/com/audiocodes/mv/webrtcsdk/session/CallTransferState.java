// Stand-in for the SIP/WebRTC SDK com.audiocodes.mv.webrtcsdk, which no registry serves (see README).
package com.audiocodes.mv.webrtcsdk.session;

public enum CallTransferState {
    TRANSFER_REQUEST_RECEIVED_FAILED
}
