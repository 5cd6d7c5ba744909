/*
 * Converts four session enums (DTMF tones, call states, call terminations and notify events)
 * between the com.audiocodes SDK types and the com.teldavik.webrtc.session types, with one
 * extension function per direction. Every branch pairs constants of the same name, so toBandwidth
 * followed by toLegacy returns the constant it started with, and the reverse also holds. The
 * listener and termination-info mappers in this package call these functions to convert callback
 * arguments and fields.
 */
package com.teldavik.utils.session

import com.teldavik.webrtc.session.CallState
import com.teldavik.webrtc.session.CallTermination
import com.teldavik.webrtc.session.DTMF
import com.teldavik.webrtc.session.NotifyEvent
import com.audiocodes.mv.webrtcsdk.session.CallState as AudioCodesCallState
import com.audiocodes.mv.webrtcsdk.session.CallTermination as AudioCodesCallTermination
import com.audiocodes.mv.webrtcsdk.session.DTMF as AudioCodesDTMF
import com.audiocodes.mv.webrtcsdk.session.NotifyEvent as AudioCodesNotifyEvent

/**
 * Each constant is mapped by an explicit branch, not by ordinal, so reordering either enum leaves
 * the results unchanged. There is no else branch, so a constant added to AudioCodesDTMF makes this
 * when non-exhaustive, and the build fails until a branch is added here. Example:
 * AudioCodesDTMF.POUND gives DTMF.POUND.
 */
fun AudioCodesDTMF.toBandwidth(): DTMF = when(this) {
    AudioCodesDTMF.ZERO -> DTMF.ZERO
    AudioCodesDTMF.ONE -> DTMF.ONE
    AudioCodesDTMF.TWO -> DTMF.TWO
    AudioCodesDTMF.THREE -> DTMF.THREE
    AudioCodesDTMF.FOUR -> DTMF.FOUR
    AudioCodesDTMF.FIVE -> DTMF.FIVE
    AudioCodesDTMF.SIX -> DTMF.SIX
    AudioCodesDTMF.SEVEN -> DTMF.SEVEN
    AudioCodesDTMF.EIGHT -> DTMF.EIGHT
    AudioCodesDTMF.NINE -> DTMF.NINE
    AudioCodesDTMF.A -> DTMF.A
    AudioCodesDTMF.B -> DTMF.B
    AudioCodesDTMF.C -> DTMF.C
    AudioCodesDTMF.D -> DTMF.D
    AudioCodesDTMF.POUND -> DTMF.POUND
    AudioCodesDTMF.STAR -> DTMF.STAR
}

/**
 * This is the inverse of AudioCodesDTMF.toBandwidth over the same sixteen pairs, so
 * DTMF.STAR.toLegacy().toBandwidth() is DTMF.STAR again. A tone added to DTMF needs a branch here
 * and in the reverse mapper.
 */
fun DTMF.toLegacy(): AudioCodesDTMF = when(this) {
    DTMF.ZERO -> AudioCodesDTMF.ZERO
    DTMF.ONE -> AudioCodesDTMF.ONE
    DTMF.TWO -> AudioCodesDTMF.TWO
    DTMF.THREE -> AudioCodesDTMF.THREE
    DTMF.FOUR -> AudioCodesDTMF.FOUR
    DTMF.FIVE -> AudioCodesDTMF.FIVE
    DTMF.SIX -> AudioCodesDTMF.SIX
    DTMF.SEVEN -> AudioCodesDTMF.SEVEN
    DTMF.EIGHT -> AudioCodesDTMF.EIGHT
    DTMF.NINE -> AudioCodesDTMF.NINE
    DTMF.A -> AudioCodesDTMF.A
    DTMF.B -> AudioCodesDTMF.B
    DTMF.C -> AudioCodesDTMF.C
    DTMF.D -> AudioCodesDTMF.D
    DTMF.POUND -> AudioCodesDTMF.POUND
    DTMF.STAR -> AudioCodesDTMF.STAR
}

/**
 * NULL is an ordinary constant of the call-state enum, not a Kotlin null. The receiver is
 * non-null, so a nullable state must be guarded with ?. before this is called, as the listener
 * wrappers do for their arguments.
 */
fun AudioCodesCallState.toBandwidth(): CallState = when(this) {
    AudioCodesCallState.NULL -> CallState.NULL
    AudioCodesCallState.CALLING -> CallState.CALLING
    AudioCodesCallState.RINGING -> CallState.RINGING
    AudioCodesCallState.CONNECTING -> CallState.CONNECTING
    AudioCodesCallState.CONNECTED -> CallState.CONNECTED
    AudioCodesCallState.HOLD -> CallState.HOLD
    AudioCodesCallState.REDIRECT -> CallState.REDIRECT
    AudioCodesCallState.REDIRECT_STOP -> CallState.REDIRECT_STOP
    AudioCodesCallState.CONFERENCE_CONNECTING -> CallState.CONFERENCE_CONNECTING
    AudioCodesCallState.CONFERENCE_CONNECTED -> CallState.CONFERENCE_CONNECTED
    AudioCodesCallState.TRANSFER -> CallState.TRANSFER
}

/**
 * This is the reverse of AudioCodesCallState.toBandwidth over the same eleven pairs; for example,
 * CallState.REDIRECT_STOP gives AudioCodesCallState.REDIRECT_STOP.
 */
fun CallState.toLegacy(): AudioCodesCallState = when(this) {
    CallState.NULL -> AudioCodesCallState.NULL
    CallState.CALLING -> AudioCodesCallState.CALLING
    CallState.RINGING -> AudioCodesCallState.RINGING
    CallState.CONNECTING -> AudioCodesCallState.CONNECTING
    CallState.CONNECTED -> AudioCodesCallState.CONNECTED
    CallState.HOLD -> AudioCodesCallState.HOLD
    CallState.REDIRECT -> AudioCodesCallState.REDIRECT
    CallState.REDIRECT_STOP -> AudioCodesCallState.REDIRECT_STOP
    CallState.CONFERENCE_CONNECTING -> AudioCodesCallState.CONFERENCE_CONNECTING
    CallState.CONFERENCE_CONNECTED -> AudioCodesCallState.CONFERENCE_CONNECTED
    CallState.TRANSFER -> AudioCodesCallState.TRANSFER
}

/**
 * BandwidthTerminationInfo.toLegacy calls this to fill its callTermination field. The nine reasons
 * map one to one by name.
 */
fun CallTermination.toLegacy(): AudioCodesCallTermination = when(this) {
    CallTermination.TERMINATED_NOT_FOUND -> AudioCodesCallTermination.TERMINATED_NOT_FOUND
    CallTermination.TERMINATED_DECLINED -> AudioCodesCallTermination.TERMINATED_DECLINED
    CallTermination.TERMINATED_UNKNOWN -> AudioCodesCallTermination.TERMINATED_UNKNOWN
    CallTermination.TERMINATED_LOCAL -> AudioCodesCallTermination.TERMINATED_LOCAL
    CallTermination.TERMINATED_REMOTE -> AudioCodesCallTermination.TERMINATED_REMOTE
    CallTermination.TERMINATED_MEDIA_FAILED -> AudioCodesCallTermination.TERMINATED_MEDIA_FAILED
    CallTermination.TERMINATED_REDIRECT -> AudioCodesCallTermination.TERMINATED_REDIRECT
    CallTermination.TERMINATED_REDIRECT_STOP -> AudioCodesCallTermination.TERMINATED_REDIRECT_STOP
    CallTermination.TERMINATED_TRANSFER -> AudioCodesCallTermination.TERMINATED_TRANSFER
}

/**
 * TerminationInfo.toBandwidth passes the result as the first constructor argument.
 * TERMINATED_UNKNOWN maps to TERMINATED_UNKNOWN like any other constant, and there is no fallback
 * for an unmatched value.
 */
fun AudioCodesCallTermination.toBandwidth(): CallTermination = when(this) {
    AudioCodesCallTermination.TERMINATED_NOT_FOUND -> CallTermination.TERMINATED_NOT_FOUND
    AudioCodesCallTermination.TERMINATED_DECLINED -> CallTermination.TERMINATED_DECLINED
    AudioCodesCallTermination.TERMINATED_UNKNOWN -> CallTermination.TERMINATED_UNKNOWN
    AudioCodesCallTermination.TERMINATED_LOCAL -> CallTermination.TERMINATED_LOCAL
    AudioCodesCallTermination.TERMINATED_REMOTE -> CallTermination.TERMINATED_REMOTE
    AudioCodesCallTermination.TERMINATED_MEDIA_FAILED -> CallTermination.TERMINATED_MEDIA_FAILED
    AudioCodesCallTermination.TERMINATED_REDIRECT -> CallTermination.TERMINATED_REDIRECT
    AudioCodesCallTermination.TERMINATED_REDIRECT_STOP -> CallTermination.TERMINATED_REDIRECT_STOP
    AudioCodesCallTermination.TERMINATED_TRANSFER -> CallTermination.TERMINATED_TRANSFER
}

/**
 * This converts only the kind of event for incomingNotify callbacks. The DTMF digit itself travels
 * separately as a String and does not pass through the DTMF mappers above.
 */
fun AudioCodesNotifyEvent.toBandwidth(): NotifyEvent = when (this) {
    AudioCodesNotifyEvent.TALK -> NotifyEvent.TALK
    AudioCodesNotifyEvent.HOLD -> NotifyEvent.HOLD
    AudioCodesNotifyEvent.DTMF -> NotifyEvent.DTMF
    AudioCodesNotifyEvent.CONFERENCE -> NotifyEvent.CONFERENCE
}

/**
 * This is the reverse of the function above over the same four events. The wrapper built by
 * AudioCodesSessionEventListener.toBandwidth calls it on each non-null incoming event.
 */
fun NotifyEvent.toLegacy(): AudioCodesNotifyEvent = when (this) {
    NotifyEvent.TALK -> AudioCodesNotifyEvent.TALK
    NotifyEvent.HOLD -> AudioCodesNotifyEvent.HOLD
    NotifyEvent.DTMF -> AudioCodesNotifyEvent.DTMF
    NotifyEvent.CONFERENCE -> AudioCodesNotifyEvent.CONFERENCE
}
