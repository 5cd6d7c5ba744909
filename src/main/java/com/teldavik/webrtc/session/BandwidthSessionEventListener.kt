package com.teldavik.webrtc.session

interface BandwidthSessionEventListener {
    /**
     * Fired when the call was terminated.
     */
    fun callTerminated(session: BandwidthSession?, info: TerminationInfo?)

    /**
     * Fired when the call makes progress.
     */
    fun callProgress(session: BandwidthSession?)


    /**
     * Both event and dtmfValue are nullable; implementations must handle null for each.
     */
    fun incomingNotify(event: NotifyEvent?, dtmfValue: String?)
}
