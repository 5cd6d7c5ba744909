/*
 * Converts termination details between the two TerminationInfo types. Only callTermination goes
 * through the enum mapper; the status codes, reason, reason header and SIP message are passed
 * through as they are.
 */
package com.teldavik.utils.session

import com.audiocodes.mv.webrtcsdk.session.TerminationInfo
import com.teldavik.webrtc.session.TerminationInfo as BandwidthTerminationInfo

fun TerminationInfo.toBandwidth(): BandwidthTerminationInfo {
    return BandwidthTerminationInfo(
        callTermination.toBandwidth(), pjssipStatusCode, statusCode, reason, reasonHeader, sipMessage
    )
}

fun BandwidthTerminationInfo.toLegacy(): TerminationInfo {
    return TerminationInfo().apply {
        // Inside apply, this refers to the new object, so this@toLegacy is needed to read the
        // source. A bare callTermination would read the target's own default value.
        callTermination = this@toLegacy.callTermination.toLegacy()
        pjssipStatusCode = this@toLegacy.pjssipStatusCode
        statusCode = this@toLegacy.statusCode
        reason = this@toLegacy.reason
        reasonHeader = this@toLegacy.reasonHeader
        sipMessage = this@toLegacy.sipMessage
    }
}
