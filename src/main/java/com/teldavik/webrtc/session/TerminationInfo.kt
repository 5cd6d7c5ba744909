package com.teldavik.webrtc.session

/**
 * Only reasonHeader may be null; the other five fields are always present.
 */
data class TerminationInfo (val callTermination: CallTermination,
                            val pjssipStatusCode: Int, /** Status code coming from PJSIP */
                            val statusCode: Int, /** The SIP status code */
                            val reason: String,
                            val reasonHeader : String?,  /** Reason header, if present */
                            val sipMessage : String
)
