/*
 * Holds SIP login credentials that setServerConfig passes to setAccount; toString masks the
 * password.
 */
package com.teldavik.webrtc.useragent

class AccountUA(
    val username: String,
    val displayName: String,
    val password: String,
) {
    override fun toString(): String {
        return "AccountUA(username='$username', displayName='$displayName', password='**********')"
    }
}
