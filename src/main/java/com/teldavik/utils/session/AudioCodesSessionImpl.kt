package com.teldavik.utils.session

import android.app.Activity

import com.audiocodes.mv.webrtcsdk.session.ACCallStatistics
import com.audiocodes.mv.webrtcsdk.session.AudioCodesSession
import com.audiocodes.mv.webrtcsdk.session.AudioCodesSessionEventListener
import com.audiocodes.mv.webrtcsdk.session.CallState
import com.audiocodes.mv.webrtcsdk.session.CallTermination
import com.audiocodes.mv.webrtcsdk.session.CallTransferState
import com.audiocodes.mv.webrtcsdk.session.DTMF
import com.audiocodes.mv.webrtcsdk.session.RemoteContact
import com.teldavik.webrtc.session.BandwidthSession

import java.util.Hashtable

import org.webrtc.SurfaceViewRenderer

/**
 * Implementation of the legacy [AudioCodesSession] backed by the Bandwidth
 * [BandwidthSession]. Only a subset of capabilities is supported by the new SDK;
 * unsupported functionality is implemented as no-ops with fixed return values.
 */
class AudioCodesSessionImpl(private val bandwidthSession: BandwidthSession) : AudioCodesSession {

    override fun getSessionID(): Int {
        return bandwidthSession.sessionId
    }

    override fun terminate() {
        bandwidthSession.terminate()
    }

    override fun muteAudio(mute: Boolean) {
        bandwidthSession.muteAudio(mute)
    }

    override fun isAudioMuted(): Boolean {
        return bandwidthSession.isAudioMuted
    }

    /**
     * Consistent with hasVideo always returning false.
     */
    override fun isVideoMuted(): Boolean {
        // Video is not supported; report it as muted.
        return true
    }

    override fun isOutgoing(): Boolean {
        // Outgoing state is not currently tracked; assume incoming.
        return false
    }

    /**
     * A null tone is ignored and nothing is sent.
     */
    override fun sendDTMF(dtmf: DTMF?) {
        if (dtmf == null) return
        bandwidthSession.sendDTMF(dtmf.toBandwidth())
    }

    override fun getRemoteNumber(): RemoteContact {
        return bandwidthSession.remoteNumber.toLegacy()
    }

    override fun hold(hold: Boolean): Boolean {
        return bandwidthSession.hold(hold)
    }

    override fun getCallState(): CallState {
        return bandwidthSession.callState.toLegacy()
    }

    override fun getTermination(): CallTermination {
        return bandwidthSession.termination.toLegacy()
    }

    override fun duration(): Int {
        return bandwidthSession.duration
    }

    override fun getCallStartTime(): Long {
        return bandwidthSession.callStartTime
    }

    override fun getStats(): ACCallStatistics? {
        // Null stats stay null and are not converted.
        return bandwidthSession.stats?.toLegacy()
    }

    override fun isLocalHold(): Boolean {
        return bandwidthSession.isLocalHold
    }

    override fun isRemoteHold(): Boolean {
        return bandwidthSession.isRemoteHold
    }

    override fun hasVideo(): Boolean {
        // Video capabilities are not exposed by the Bandwidth SDK.
        return false
    }

    override fun setLocaLRenderPosition(x: Int, y: Int) {
        // Not supported by the Bandwidth WebRTC module.
    }

    override fun reinviteWithVideo() {
        // Re-INVITE with video is not supported by the Bandwidth SDK.
    }

    /**
     * Answering does nothing here, so an incoming call cannot be accepted through this
     * wrapper.
     */
    override fun answer(headers: Hashtable<String, String>?, withVideo: Boolean) {
    }

    override fun reject(headers: Hashtable<String, String>?) {
        // Incoming call actions are not supported in the Bandwidth WebRTC module.
    }

    override fun redirect(contact: RemoteContact?, headers: Hashtable<String, String>?) {
        // Redirect is not supported in the new SDK.
    }

    /**
     * An empty contact is returned, never null, because redirect never happens.
     */
    override fun getRedirectContact(): RemoteContact {
        return RemoteContact()
    }

    /**
     * A null listener is ignored. The listener is converted again on each add and remove call;
     * the wrappers of one listener are equal, so remove detaches what add attached.
     */
    override fun addSessionEventListener(listener: AudioCodesSessionEventListener?) {
        if (listener == null) return
        bandwidthSession.addSessionEventListener(listener.toBandwidth())
    }

    override fun removeSessionEventListener(listener: AudioCodesSessionEventListener?) {
        if (listener == null) return
        bandwidthSession.removeSessionEventListener(listener.toBandwidth())
    }

    /**
     * The value is dropped, and getUserData returns nothing.
     */
    override fun setUserData(data: Any?) {
        // Does nothing
    }

    override fun getUserData() {
        // Does nothing
    }

    override fun stopVideo() {
        // Video calls are not supported in the Bandwidth SDK
    }

    override fun showVideo(local: SurfaceViewRenderer?, remote: SurfaceViewRenderer?) {
        // Video calls are not supported in the Bandwidth SDK
    }

    override fun showVideo(activity: Activity?) {
        // Video calls are not supported in the Bandwidth SDK
    }

    override fun getTransferContact(): RemoteContact {
        // Transfer is not supported in the new SDK.
        return RemoteContact()
    }

    /**
     * Always reports a failed transfer, so callers see transfer as unavailable and never pending.
     */
    override fun getTransferState(): CallTransferState {
        // Transfer is not supported in the new SDK.
        return CallTransferState.TRANSFER_REQUEST_RECEIVED_FAILED
    }

    /**
     * Always false, because no transfer is attempted.
     */
    override fun transferCall(transferTo: RemoteContact?): Boolean {
        // Transfer is not supported in the new SDK.
        return false
    }

    override fun transferCall(transferTo: AudioCodesSession?): Boolean {
        // Transfer is not supported in the new SDK.
        return false
    }

    override fun switchCamera() {
        // Video calls are not supported in the Bandwidth SDK
    }

    override fun muteVideo(mute: Boolean) {
        // Video calls are not supported in the Bandwidth SDK
    }

}
