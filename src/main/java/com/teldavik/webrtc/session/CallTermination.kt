/*
 * Lists the termination causes; TerminationInfo carries one as callTermination, alongside the SIP
 * status codes.
 */
package com.teldavik.webrtc.session

enum class CallTermination {
    TERMINATED_NOT_FOUND,
    TERMINATED_DECLINED,
    TERMINATED_UNKNOWN,
    TERMINATED_LOCAL,
    TERMINATED_REMOTE,
    TERMINATED_MEDIA_FAILED,
    TERMINATED_REDIRECT,
    TERMINATED_REDIRECT_STOP,
    TERMINATED_TRANSFER
}
