// Stand-in for the SIP/WebRTC SDK com.audiocodes.mv.webrtcsdk, which no registry serves (see README).
package com.audiocodes.mv.webrtcsdk.session;

/**
 * Text fields start empty, never null; only scheme may be null.
 */
public class RemoteContact {
    public String displayName = "";
    public String domain = "";
    public String scheme;
    public String userName = "";
}
