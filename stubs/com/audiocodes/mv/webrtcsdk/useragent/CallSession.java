// Stand-in for the SIP/WebRTC SDK com.audiocodes.mv.webrtcsdk, which no registry serves (see README).
package com.audiocodes.mv.webrtcsdk.useragent;

import android.app.Activity;

import com.audiocodes.mv.webrtcsdk.log.LogLevel;
import com.audiocodes.mv.webrtcsdk.session.ACCallStatistics;
import com.audiocodes.mv.webrtcsdk.session.AudioCodesSession;
import com.audiocodes.mv.webrtcsdk.session.AudioCodesSessionEventListener;
import com.audiocodes.mv.webrtcsdk.session.CallState;
import com.audiocodes.mv.webrtcsdk.session.CallTermination;
import com.audiocodes.mv.webrtcsdk.session.CallTransferState;
import com.audiocodes.mv.webrtcsdk.session.DTMF;
import com.audiocodes.mv.webrtcsdk.session.RemoteContact;
import com.audiocodes.mv.webrtcsdk.session.TerminationInfo;

import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.SurfaceViewRenderer;

/**
 * A call placed by AudioCodesUA.call. There is no remote side: the call is connected from the start, never held
 * remotely, and ends only by terminate(). Video, transfer and incoming-call actions are not supported.
 */
final class CallSession implements AudioCodesSession {
    /** Each DTMF key goes out as one RTP event packet of this many bytes (RFC 4733). */
    private static final int DTMF_PACKET_BYTES = 4;

    private final AudioCodesUA userAgent;
    private final int sessionId;
    private final RemoteContact remoteNumber;
    private final long callStartTime = System.currentTimeMillis();
    private final List<AudioCodesSessionEventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<DTMF> sentDtmf = new CopyOnWriteArrayList<>();
    private volatile CallState callState = CallState.CONNECTED;
    private volatile CallTermination termination = CallTermination.TERMINATED_UNKNOWN;
    private volatile boolean audioMuted;
    private volatile boolean localHold;

    CallSession(AudioCodesUA userAgent, int sessionId, RemoteContact remoteNumber) {
        this.userAgent = userAgent;
        this.sessionId = sessionId;
        this.remoteNumber = remoteNumber;
    }

    @Override
    public int getSessionID() {
        return sessionId;
    }

    @Override
    public void terminate() {
        callState = CallState.NULL;
        termination = CallTermination.TERMINATED_LOCAL;
        userAgent.remove(this);
        userAgent.log(LogLevel.INFO, "session " + sessionId + " terminate");
        TerminationInfo info = new TerminationInfo();
        info.callTermination = termination;
        info.statusCode = 200;
        info.pjssipStatusCode = 200;
        info.reason = "terminated locally after " + duration() + " s";
        info.sipMessage = "BYE";
        for (AudioCodesSessionEventListener listener : listeners) listener.callTerminated(this, info);
    }

    @Override
    public void muteAudio(boolean mute) {
        audioMuted = mute;
        userAgent.log(LogLevel.INFO, "session " + sessionId + " muteAudio " + mute);
    }

    @Override
    public boolean isAudioMuted() {
        return audioMuted;
    }

    @Override
    public void sendDTMF(DTMF dtmf) {
        sentDtmf.add(dtmf);
        userAgent.log(LogLevel.INFO, "session " + sessionId + " sendDTMF " + dtmf);
    }

    @Override
    public RemoteContact getRemoteNumber() {
        return remoteNumber;
    }

    @Override
    public boolean hold(boolean hold) {
        localHold = hold;
        callState = hold ? CallState.HOLD : CallState.CONNECTED;
        userAgent.log(LogLevel.INFO, "session " + sessionId + " hold " + hold);
        for (AudioCodesSessionEventListener listener : listeners) listener.callProgress(this);
        return true;
    }

    @Override
    public CallState getCallState() {
        return callState;
    }

    @Override
    public CallTermination getTermination() {
        return termination;
    }

    @Override
    public int duration() {
        return (int) ((System.currentTimeMillis() - callStartTime) / 1000);
    }

    @Override
    public long getCallStartTime() {
        return callStartTime;
    }

    /** Only the DTMF packets sent so far: no media flows without a remote side. */
    @Override
    public ACCallStatistics getStats() {
        ACCallStatistics stats = new ACCallStatistics();
        stats.rtpOutboundStats = new ACCallStatistics.RTPOutboundStatistics(stats);
        stats.rtpOutboundStats.packetsSent = sentDtmf.size();
        stats.rtpOutboundStats.bytesSent = sentDtmf.size() * DTMF_PACKET_BYTES;
        stats.rtpInboundStats = new ACCallStatistics.RTPInboundStatistics(stats);
        return stats;
    }

    @Override
    public boolean isLocalHold() {
        return localHold;
    }

    @Override
    public boolean isRemoteHold() {
        // Always false in this stub, whereas in the SDK this reports a hold placed by the remote
        // party.
        return false;
    }

    @Override
    public void addSessionEventListener(AudioCodesSessionEventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeSessionEventListener(AudioCodesSessionEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * From here to the end, every method throws in this stub, whereas the SDK carries out these
     * video, answer, reject, redirect, user-data and transfer actions.
     */
    @Override
    public boolean isVideoMuted() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isOutgoing() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasVideo() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setLocaLRenderPosition(int x, int y) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reinviteWithVideo() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void answer(Hashtable<String, String> headers, boolean withVideo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reject(Hashtable<String, String> headers) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void redirect(RemoteContact contact, Hashtable<String, String> headers) {
        throw new UnsupportedOperationException();
    }

    @Override
    public RemoteContact getRedirectContact() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setUserData(Object data) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void getUserData() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void stopVideo() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void showVideo(SurfaceViewRenderer local, SurfaceViewRenderer remote) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void showVideo(Activity activity) {
        throw new UnsupportedOperationException();
    }

    @Override
    public RemoteContact getTransferContact() {
        throw new UnsupportedOperationException();
    }

    @Override
    public CallTransferState getTransferState() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean transferCall(RemoteContact transferTo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean transferCall(AudioCodesSession transferTo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void switchCamera() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void muteVideo(boolean mute) {
        throw new UnsupportedOperationException();
    }
}
