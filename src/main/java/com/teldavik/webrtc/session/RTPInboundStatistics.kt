/*
 * Receive-side RTP counters: packet and byte totals, losses, jitter and fraction lost.
 */
package com.teldavik.webrtc.session

data class RTPInboundStatistics(
    val packetsReceived: Int,
    val bytesReceived: Int,
    val packetsLost: Int,
    val jitter: Float,
    val fractionLost: Float)
