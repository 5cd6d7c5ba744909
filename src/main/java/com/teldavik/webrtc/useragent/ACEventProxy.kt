/*
 * Adapts the SDK's AudioCodesEventListener to a BWACEventListener by forwarding all four callbacks
 * unchanged to the wrapped listener. BandwidthUA installs one with itself as target, but only
 * after the OAuth token request succeeds.
 */
package com.teldavik.webrtc.useragent

import com.audiocodes.mv.webrtcsdk.im.InstanceMessageStatus
import com.audiocodes.mv.webrtcsdk.session.AudioCodesSession
import com.audiocodes.mv.webrtcsdk.session.InfoAlert
import com.audiocodes.mv.webrtcsdk.session.RemoteContact
import com.audiocodes.mv.webrtcsdk.useragent.AudioCodesEventListener

class ACEventProxy(
    private val bwacEventListener: BWACEventListener
) : AudioCodesEventListener {
    override fun loginStateChanged(isLogin: Boolean, code: Int, cause: String?) {
        bwacEventListener.loginStateChanged(isLogin, code, cause)
    }

    /**
     * The SDK's non-null infoAlert is passed to a nullable parameter.
     */
    override fun incomingCall(call: AudioCodesSession?, infoAlert: InfoAlert) {
        bwacEventListener.incomingCall(call, infoAlert)
    }

    override fun onIncomingInstantMessage(remoteContact: RemoteContact?, message: String?) {
        bwacEventListener.onIncomingInstantMessage(remoteContact, message)
    }

    override fun onInstantMessageStatus(instanceMessageStatus: InstanceMessageStatus?, id: Long) {
        bwacEventListener.onInstantMessageStatus(instanceMessageStatus, id)
    }
}
