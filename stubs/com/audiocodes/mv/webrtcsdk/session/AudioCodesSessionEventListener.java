// Stand-in for the SIP/WebRTC SDK com.audiocodes.mv.webrtcsdk, which no registry serves (see README).
package com.audiocodes.mv.webrtcsdk.session;

public interface AudioCodesSessionEventListener {
    void callTerminated(AudioCodesSession session, TerminationInfo info);

    void callProgress(AudioCodesSession session);

    void incomingNotify(NotifyEvent event, String dtmfValue);

    void cameraSwitched(boolean switched);

    void reinviteWithVideoCallback(AudioCodesSession session);

    void mediaFailed(AudioCodesSession session);
}
