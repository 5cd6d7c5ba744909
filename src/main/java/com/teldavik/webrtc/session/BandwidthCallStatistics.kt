/*
 * Pairs outbound and inbound RTP summaries with the raw, string-keyed WebRTC stats map.
 */
package com.teldavik.webrtc.session

import org.webrtc.RTCStats

data class BandwidthCallStatistics(val outboundStats : RTPOutboundStatistics, val inboundStats : RTPInboundStatistics, val fullStats : Map<String, RTCStats>)
