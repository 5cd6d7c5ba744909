/*
 * Adapts a session event listener of either SDK to the other's listener interface. Each callback's
 * session, termination info and notify event is converted on the way through, while the DTMF
 * string is passed on unchanged. Both adapters extend ListenerWrapper, which bases equality and
 * hash code on the wrapped listener alone.
 */
package com.teldavik.utils.session

import com.audiocodes.mv.webrtcsdk.session.AudioCodesSession
import com.audiocodes.mv.webrtcsdk.session.AudioCodesSessionEventListener
import com.teldavik.webrtc.session.BandwidthSession
import com.teldavik.webrtc.session.BandwidthSessionEventListener
import com.teldavik.webrtc.session.NotifyEvent
import com.teldavik.webrtc.session.TerminationInfo

/**
 * A listener converted from another one. Two wrappers of equal listeners are equal, so removing
 * a listener finds the wrapper that adding it registered.
 */
private abstract class ListenerWrapper(val wrapped: Any) {
    /**
     * Equality requires the other object to be a ListenerWrapper, so a wrapper never equals the
     * raw listener it holds. Wrappers compare by their wrapped listener alone, and hashCode below
     * keeps equal wrappers hashing alike.
     */
    override fun equals(other: Any?) = other is ListenerWrapper && other.wrapped == wrapped

    override fun hashCode() = wrapped.hashCode()
}

/**
 * Because of ?., a null session or info arrives as null on the other side. Each non-null session
 * is wrapped in a new AudioCodesSessionImpl on every callback, so the wrapped listener gets no
 * stable session identity across calls.
 */
fun AudioCodesSessionEventListener.toBandwidth(): BandwidthSessionEventListener = object : ListenerWrapper(this), BandwidthSessionEventListener {
    override fun callTerminated(s: BandwidthSession?, info: TerminationInfo?) {
        this@toBandwidth.callTerminated(s?.toLegacy(), info?.toLegacy())
    }

    override fun callProgress(s: BandwidthSession?) {
        this@toBandwidth.callProgress(s?.toLegacy())
    }

    override fun incomingNotify(event: NotifyEvent?, dtmfValue: String?) {
        this@toBandwidth.incomingNotify(event?.toLegacy(), dtmfValue)
    }
}

/**
 * This mirrors the adapter above. Info is converted by TerminationInfo.toBandwidth, which builds a
 * new BandwidthTerminationInfo per call, and each session gets a new BandwidthSessionImpl.
 */
fun BandwidthSessionEventListener.toLegacy(): AudioCodesSessionEventListener = object : ListenerWrapper(this), AudioCodesSessionEventListener {
    override fun callTerminated(s: AudioCodesSession?, info: com.audiocodes.mv.webrtcsdk.session.TerminationInfo?) {
        this@toLegacy.callTerminated(s?.toBandwidth(), info?.toBandwidth())
    }

    override fun callProgress(s: AudioCodesSession?) {
        this@toLegacy.callProgress(s?.toBandwidth())
    }

    override fun incomingNotify(event: com.audiocodes.mv.webrtcsdk.session.NotifyEvent?, dtmfValue: String?) {
        this@toLegacy.incomingNotify(event?.toBandwidth(), dtmfValue)
    }

    // The Bandwidth listener has no counterparts for these callbacks, so they are ignored.
    override fun cameraSwitched(switched: Boolean) {}

    override fun reinviteWithVideoCallback(s: AudioCodesSession?) {}

    override fun mediaFailed(s: AudioCodesSession?) {}
}
