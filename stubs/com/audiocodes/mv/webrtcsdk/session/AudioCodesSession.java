// Stand-in for the SIP/WebRTC SDK com.audiocodes.mv.webrtcsdk, which no registry serves (see README).
package com.audiocodes.mv.webrtcsdk.session;

import android.app.Activity;

import java.util.Hashtable;

import org.webrtc.SurfaceViewRenderer;

/**
 * One call of the user agent.
 */
public interface AudioCodesSession {
    int getSessionID();

    void terminate();

    void muteAudio(boolean mute);

    boolean isAudioMuted();

    boolean isVideoMuted();

    boolean isOutgoing();

    void sendDTMF(DTMF dtmf);

    RemoteContact getRemoteNumber();

    boolean hold(boolean hold);

    CallState getCallState();

    CallTermination getTermination();

    /** Seconds since the call started. */
    int duration();

    long getCallStartTime();

    ACCallStatistics getStats();

    boolean isLocalHold();

    boolean isRemoteHold();

    boolean hasVideo();

    void setLocaLRenderPosition(int x, int y);

    void reinviteWithVideo();

    void answer(Hashtable<String, String> headers, boolean withVideo);

    void reject(Hashtable<String, String> headers);

    void redirect(RemoteContact contact, Hashtable<String, String> headers);

    RemoteContact getRedirectContact();

    void addSessionEventListener(AudioCodesSessionEventListener listener);

    void removeSessionEventListener(AudioCodesSessionEventListener listener);

    void setUserData(Object data);

    void getUserData();

    void stopVideo();

    void showVideo(SurfaceViewRenderer local, SurfaceViewRenderer remote);

    void showVideo(Activity activity);

    RemoteContact getTransferContact();

    CallTransferState getTransferState();

    boolean transferCall(RemoteContact transferTo);

    boolean transferCall(AudioCodesSession transferTo);

    void switchCamera();

    void muteVideo(boolean mute);
}
