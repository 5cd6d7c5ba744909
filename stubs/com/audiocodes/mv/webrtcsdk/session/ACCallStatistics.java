// Stand-in for the SIP/WebRTC SDK com.audiocodes.mv.webrtcsdk, which no registry serves (see README).
package com.audiocodes.mv.webrtcsdk.session;

import java.util.HashMap;
import java.util.Map;

import org.webrtc.RTCStats;

/**
 * RTP counters of a call, with every WebRTC statistics entry by its id in fullStats.
 */
public class ACCallStatistics {
    public RTPOutboundStatistics rtpOutboundStats;
    public RTPInboundStatistics rtpInboundStats;
    public Map<String, RTCStats> fullStats = new HashMap<>();

    public static class RTPOutboundStatistics {
        public int packetsSent;
        public int bytesSent;

        public RTPOutboundStatistics(ACCallStatistics parent) {
        }
    }

    public static class RTPInboundStatistics {
        public int packetsReceived;
        public int bytesReceived;
        public int packetsLost;
        public float jitter;
        public float fractionLost;

        public RTPInboundStatistics(ACCallStatistics parent) {
        }
    }
}
