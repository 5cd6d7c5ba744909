// Stand-in for the SIP/WebRTC SDK com.audiocodes.mv.webrtcsdk, which no registry serves (see README).
package com.audiocodes.mv.webrtcsdk.useragent;

import com.audiocodes.mv.webrtcsdk.im.InstanceMessageStatus;
import com.audiocodes.mv.webrtcsdk.session.AudioCodesSession;
import com.audiocodes.mv.webrtcsdk.session.InfoAlert;
import com.audiocodes.mv.webrtcsdk.session.RemoteContact;

/**
 * The user agent's events, delivered to the listener set with AudioCodesUA.setListener.
 */
public interface AudioCodesEventListener {
    void loginStateChanged(boolean isLogin, int code, String cause);

    void incomingCall(AudioCodesSession call, InfoAlert infoAlert);

    void onIncomingInstantMessage(RemoteContact remoteContact, String message);

    void onInstantMessageStatus(InstanceMessageStatus status, long id);
}
