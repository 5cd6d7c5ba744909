/*
 * Converts call statistics between the legacy and Bandwidth SDK types in both directions. It
 * copies the outbound packet and byte counts, the inbound packet and byte counts, packets lost,
 * jitter and fraction lost, plus fullStats. Each field is copied as is, with no value computed or
 * rescaled.
 */
package com.teldavik.utils.session

import com.audiocodes.mv.webrtcsdk.session.ACCallStatistics
import com.teldavik.webrtc.session.BandwidthCallStatistics
import com.teldavik.webrtc.session.RTPInboundStatistics
import com.teldavik.webrtc.session.RTPOutboundStatistics

/**
 * Converts legacy SDK statistics objects into the Bandwidth SDK representation.
 */
fun ACCallStatistics.toBandwidth(): BandwidthCallStatistics {
    // Arguments are positional and bind by order, so reordering the constructor's parameters would
    // silently swap values of the same type.
    val outbound = RTPOutboundStatistics(
        rtpOutboundStats.packetsSent,
        rtpOutboundStats.bytesSent
    )
    val inbound = RTPInboundStatistics(
        rtpInboundStats.packetsReceived,
        rtpInboundStats.bytesReceived,
        rtpInboundStats.packetsLost,
        rtpInboundStats.jitter,
        rtpInboundStats.fractionLost
    )
    return BandwidthCallStatistics(
        outbound,
        inbound,
        fullStats
    )
}

/**
 * Converts Bandwidth SDK statistics into the legacy representation.
 */
fun BandwidthCallStatistics.toLegacy(): ACCallStatistics {
    // The nested statistics objects take this parent in their constructors, so it must exist
    // before they are built.
    val stats = ACCallStatistics()
    stats.rtpOutboundStats = ACCallStatistics.RTPOutboundStatistics(stats).apply {
        packetsSent = outboundStats.packetsSent
        bytesSent = outboundStats.bytesSent
    }
    stats.rtpInboundStats = ACCallStatistics.RTPInboundStatistics(stats).apply {
        packetsReceived = inboundStats.packetsReceived
        bytesReceived = inboundStats.bytesReceived
        packetsLost = inboundStats.packetsLost
        jitter = inboundStats.jitter
        fractionLost = inboundStats.fractionLost
    }
    // The Bandwidth fullStats value is assigned straight onto the legacy object.
    stats.fullStats = this.fullStats
    return stats
}
