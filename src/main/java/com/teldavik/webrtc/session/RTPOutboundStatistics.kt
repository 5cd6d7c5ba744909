/*
 * Send-side RTP counters: totals of packets and bytes sent, held as Ints.
 */
package com.teldavik.webrtc.session

data class RTPOutboundStatistics(
        val packetsSent: Int,
        val bytesSent: Int
)
