/*
 * Defines the SDK events BandwidthUA handles; ACEventProxy forwards each SDK callback here,
 * passing code and cause as errorCode and errorReason.
 */
package com.teldavik.webrtc.useragent

import com.audiocodes.mv.webrtcsdk.im.InstanceMessageStatus
import com.audiocodes.mv.webrtcsdk.session.AudioCodesSession
import com.audiocodes.mv.webrtcsdk.session.InfoAlert
import com.audiocodes.mv.webrtcsdk.session.RemoteContact

interface BWACEventListener {
    fun loginStateChanged(isLogin: Boolean, errorCode: Int, errorReason: String?)

    /**
     * infoAlert is nullable here even though ACEventProxy always supplies it.
     */
    fun incomingCall(call: AudioCodesSession?, infoAlert: InfoAlert?)

    fun onIncomingInstantMessage(remoteContact: RemoteContact?, message: String?)

    fun onInstantMessageStatus(instantMessageStatus: InstanceMessageStatus?, id: Long)
}
