package com.teldavik.webrtc.session

interface BandwidthSession {

    val sessionId: Int

    // Properties

    val isAudioMuted: Boolean
    /**
     * Holds a RemoteContact, not a plain number string.
     */
    val remoteNumber: RemoteContact
    val callState: CallState
    val duration: Int
    val callStartTime: Long
    val termination: CallTermination
    val isLocalHold: Boolean
    val isRemoteHold: Boolean
    /**
     * Nullable, so callers must handle sessions where no statistics are available.
     */
    val stats: BandwidthCallStatistics?

    // Actions

    /**
     * Mutes or unmutes the local audio
     */
    fun muteAudio(mute: Boolean)

    /**
     * Sends DTMF to the other side
     */
    fun sendDTMF(dtmf: DTMF)

    /**
     * Puts the session on hold or takes it off hold
     */
    fun hold(hold: Boolean): Boolean



    // Event Listeners

    /**
     * Adds a listener for session events
     */
    fun addSessionEventListener(listener: BandwidthSessionEventListener)

    /**
     * Counterpart of addSessionEventListener for detaching a listener.
     */
    fun removeSessionEventListener(listener: BandwidthSessionEventListener)

    // Termination

    /**
     * Terminates the session
     */
    fun terminate()
}
