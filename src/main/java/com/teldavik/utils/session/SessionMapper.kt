/*
 * Wraps a session of one SDK in an adapter for the other, allocating a new wrapper on every call.
 * It also converts an ArrayList of legacy sessions element by element.
 */
package com.teldavik.utils.session

import com.audiocodes.mv.webrtcsdk.session.AudioCodesSession
import com.teldavik.webrtc.session.BandwidthSession

fun AudioCodesSession.toBandwidth(): BandwidthSession {
    return BandwidthSessionImpl(this)
}

fun BandwidthSession.toLegacy(): AudioCodesSession {
    return AudioCodesSessionImpl(this)
}

/**
 * Order is kept, and an empty input gives a new empty list.
 */
fun ArrayList<AudioCodesSession>.toBandwidth(): List<BandwidthSession> {
    val newList = mutableListOf<BandwidthSession>()
    forEach {
        newList.add(it.toBandwidth())
    }
    return newList
}
