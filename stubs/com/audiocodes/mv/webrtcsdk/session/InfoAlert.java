// Stand-in for the SIP/WebRTC SDK com.audiocodes.mv.webrtcsdk, which no registry serves (see README).
package com.audiocodes.mv.webrtcsdk.session;

/**
 * Alert information of an incoming call; the stand-in raises no incoming call, so it has no members.
 */
public class InfoAlert {
}
