package com.teldavik.utils.session

import com.audiocodes.mv.webrtcsdk.session.AudioCodesSession
import com.teldavik.webrtc.session.BandwidthCallStatistics
import com.teldavik.webrtc.session.BandwidthSession
import com.teldavik.webrtc.session.BandwidthSessionEventListener
import com.teldavik.webrtc.session.CallState
import com.teldavik.webrtc.session.CallTermination
import com.teldavik.webrtc.session.DTMF
import com.teldavik.webrtc.session.RemoteContact

/**
 * Bridges a legacy [AudioCodesSession] to the Bandwidth [BandwidthSession] API.
 */
class BandwidthSessionImpl(private val legacySession: AudioCodesSession) : BandwidthSession {
    /**
     * These values are read once at construction, so later changes on the legacy session never
     * show up in their getters. Call state, stats, mute, duration, termination and hold are read
     * on every call instead.
     */
    override val sessionId: Int = legacySession.sessionID
    override val remoteNumber: RemoteContact = legacySession.remoteNumber.toBandwidth()
    override val callState: CallState get() = legacySession.callState.toBandwidth()
    override val callStartTime: Long = legacySession.callStartTime
    /**
     * Null legacy stats stay null.
     */
    override val stats: BandwidthCallStatistics? get() = legacySession.stats?.toBandwidth()

    override fun terminate() {
        legacySession.terminate()
    }

    override fun muteAudio(mute: Boolean) {
        legacySession.muteAudio(mute)
    }

    override val isAudioMuted: Boolean get() = legacySession.isAudioMuted

    /**
     * The DTMF value is non-null here, unlike the legacy sendDTMF, and it is converted before
     * forwarding.
     */
    override fun sendDTMF(dtmf: DTMF) {
        legacySession.sendDTMF(dtmf.toLegacy())
    }

    override val duration: Int get() = legacySession.duration()

    override val termination: CallTermination
        get() = legacySession.termination.toBandwidth()

    override val isLocalHold: Boolean get() = legacySession.isLocalHold

    override val isRemoteHold: Boolean get() = legacySession.isRemoteHold

    override fun hold(hold: Boolean): Boolean = legacySession.hold(hold)

    /**
     * The listener is converted again on each add and remove call, the same way it is on the
     * legacy side; the wrappers of one listener are equal, so remove detaches what add attached.
     */
    override fun addSessionEventListener(listener: BandwidthSessionEventListener) {
        legacySession.addSessionEventListener(listener.toLegacy())
    }

    override fun removeSessionEventListener(listener: BandwidthSessionEventListener) {
        legacySession.removeSessionEventListener(listener.toLegacy())
    }
}
