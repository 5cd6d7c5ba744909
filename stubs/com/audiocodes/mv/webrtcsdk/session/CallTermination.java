// Stand-in for the SIP/WebRTC SDK com.audiocodes.mv.webrtcsdk, which no registry serves (see README).
package com.audiocodes.mv.webrtcsdk.session;

public enum CallTermination {
    TERMINATED_NOT_FOUND, TERMINATED_DECLINED, TERMINATED_UNKNOWN, TERMINATED_LOCAL, TERMINATED_REMOTE,
    TERMINATED_MEDIA_FAILED, TERMINATED_REDIRECT, TERMINATED_REDIRECT_STOP, TERMINATED_TRANSFER
}
