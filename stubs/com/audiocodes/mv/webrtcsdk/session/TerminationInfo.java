// Stand-in for the SIP/WebRTC SDK com.audiocodes.mv.webrtcsdk, which no registry serves (see README).
package com.audiocodes.mv.webrtcsdk.session;

/**
 * Why a call ended. Text fields start empty, never null; only reasonHeader may be null.
 */
public class TerminationInfo {
    public CallTermination callTermination = CallTermination.TERMINATED_UNKNOWN;
    public int pjssipStatusCode;
    public int statusCode;
    public String reason = "";
    public String reasonHeader;
    public String sipMessage = "";
}
