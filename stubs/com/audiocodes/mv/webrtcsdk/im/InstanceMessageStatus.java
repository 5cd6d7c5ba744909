// Stand-in for the SIP/WebRTC SDK com.audiocodes.mv.webrtcsdk, which no registry serves (see README).
package com.audiocodes.mv.webrtcsdk.im;

/**
 * The status of a sent instant message; the stand-in sends none, so it has no members.
 */
public class InstanceMessageStatus {
}
