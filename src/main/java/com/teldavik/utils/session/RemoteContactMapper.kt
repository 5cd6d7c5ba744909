/*
 * Copies the display name, domain, scheme and user name between the two RemoteContact classes,
 * building a new object in each direction.
 */
package com.teldavik.utils.session

import com.teldavik.webrtc.session.RemoteContact
import com.audiocodes.mv.webrtcsdk.session.RemoteContact as AudioCodesRemoteContact

fun AudioCodesRemoteContact.toBandwidth(): RemoteContact {
    val remoteContact = RemoteContact()
    remoteContact.displayName = this.displayName
    remoteContact.domain = this.domain
    remoteContact.scheme = this.scheme
    // The two sides spell the field differently: userName on the SDK side and username here.
    remoteContact.username = this.userName
    return remoteContact
}

fun RemoteContact.toLegacy(): AudioCodesRemoteContact {
    val remoteContact = AudioCodesRemoteContact()
    remoteContact.displayName = this.displayName
    remoteContact.domain = this.domain
    remoteContact.scheme = this.scheme
    remoteContact.userName = this.username
    return remoteContact
}
