package com.teldavik.webrtc.useragent

import android.Manifest
import com.audiocodes.mv.webrtcsdk.session.CallTransferState
import com.audiocodes.mv.webrtcsdk.session.InfoAlert
import com.audiocodes.mv.webrtcsdk.useragent.AudioCodesEventListener
import com.audiocodes.mv.webrtcsdk.useragent.AudioCodesUA
import com.teldavik.RecordingLogger
import com.teldavik.utils.session.toLegacy
import com.teldavik.webrtc.log.LogLevel
import com.teldavik.webrtc.session.BandwidthSession
import com.teldavik.webrtc.session.BandwidthSessionEventListener
import com.teldavik.webrtc.session.CallState
import com.teldavik.webrtc.session.CallTermination
import com.teldavik.webrtc.session.DTMF
import com.teldavik.webrtc.session.NotifyEvent
import com.teldavik.webrtc.session.RTPOutboundStatistics
import com.teldavik.webrtc.session.RemoteContact
import com.teldavik.webrtc.session.TerminationInfo
import com.teldavik.webrtc.sip.enums.Transport
import java.io.IOException
import java.util.Hashtable
import java.util.concurrent.TimeUnit
import okhttp3.Credentials
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import com.audiocodes.mv.webrtcsdk.session.CallState as AudioCodesCallState
import com.audiocodes.mv.webrtcsdk.session.CallTermination as AudioCodesCallTermination
import com.audiocodes.mv.webrtcsdk.session.DTMF as AudioCodesDTMF
import com.audiocodes.mv.webrtcsdk.session.NotifyEvent as AudioCodesNotifyEvent
import com.audiocodes.mv.webrtcsdk.session.RemoteContact as AudioCodesRemoteContact

/**
 * The jobs of BandwidthUA and its sessions, run through the SDK stand-in. The stand-in is one
 * singleton for all tests, so each test reads only the lines and sessions it made.
 */
@RunWith(RobolectricTestRunner::class)
class BandwidthUATest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own user agent,
     * recorder and lines.
     */
    private val ua = BandwidthUA()
    private val logger = RecordingLogger()
    private val context = RuntimeEnvironment.getApplication()
    private val contact = RemoteContact(displayName = "Bob", domain = "+15550001", username = "bob")

    @Before
    fun setUp() {
        ua.setLogger(logger)
        // VERBOSE lets every SDK line reach the recorder. loggerGetsLinesAtAndAboveTheLevel lowers
        // the level itself.
        ua.setLogLevel(LogLevel.VERBOSE)
    }

    private fun grantMicrophone() = shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)

    /**
     * This reads only the "BandwidthUA" tag. The token failure is reported under "Bandwidth" and
     * is read separately.
     */
    private fun bandwidthUALog() = ShadowLog.getLogsForTag("BandwidthUA").map { it.msg }

    /**
     * Every test uses the same server, account, Basic credentials and one extra header.
     * tokenSetsAccountTokenAndListener checks that these reach the token endpoint.
     */
    private fun setServerConfig(tokenUrl: String) = ua.setServerConfig(
        "sbc.test", 5061, "test.domain", Transport.TLS,
        account = AccountUA("alice", "Alice", "secret"),
        authorizationRequest = AuthorizationRequest(tokenUrl, "user", "pass", mapOf("X-Client" to "tests"))
    )

    /** Configures the server with a token endpoint that answers [token], and waits for the listener. */
    private fun configureWithToken(token: String): RecordedRequest {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""{"token":"$token","callerTn":"+1","tnToCall":"+2","websocketAddr":"wss://sbc.test"}"""))
        setServerConfig(server.url("/token").toString())
        // takeRequest with a timeout gives null when no request arrives within five seconds, so
        // the !! fails the test at that point.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        // Callers expect the account and token lines to be recorded once this returns, and
        // tokenSetsAccountTokenAndListener asserts them without waiting. Waiting for the
        // setListener line provides that guarantee.
        logger.await("D setListener ACEventProxy")
        server.shutdown()
        return request
    }

    @Test
    fun tokenSetsAccountTokenAndListener() {
        val request = configureWithToken("tok-1")
        // The token is fetched with POST. The Basic header is built from the AuthorizationRequest
        // credentials, and each entry of its header map is sent as a plain header.
        assertEquals("POST", request.method)
        assertEquals(Credentials.basic("user", "pass"), request.getHeader("Authorization"))
        assertEquals("tests", request.getHeader("X-Client"))
        assertTrue(logger.lines.containsAll(listOf(
            "D setServerConfig sbc.test:5061 domain test.domain over TLS, ICE servers []",
            "D setAccount alice (Alice)",
            "D setOauthToken tok-1"
        )))
    }

    @Test
    fun noTokenSetsNothing() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setResponseCode(500).setBody("""{"error":"unavailable"}"""))
        val url = server.url("/token").toString()
        setServerConfig(url)
        server.takeRequest(5, TimeUnit.SECONDS)!!
        server.shutdown()
        // The second attempt goes to a port that no longer listens, so it fails at connection
        // rather than with an HTTP status.
        setServerConfig(url) // now unreachable
        // There is no line to await for something that never happens, so a fixed pause gives both
        // asynchronous fetches time to fail.
        Thread.sleep(1000)
        assertTrue(logger.lines.none { it.startsWith("D setAccount") || it.startsWith("D setOauthToken") || it.startsWith("D setListener") })
        // At least one of the two attempts must report its failure with the URL and an
        // IOException.
        assertTrue(ShadowLog.getLogsForTag("Bandwidth").any { it.msg == "Failed to get auth token from $url" && it.throwable is IOException })
    }

    @Test
    fun loginAnswersThroughTheRegisteredListener() {
        configureWithToken("tok-1")
        ua.login(context)
        // The login result comes back through loginStateChanged on the listener registered by the
        // token step. The list is compared exactly, so no other BandwidthUA line may appear.
        assertEquals(listOf("loginStateChanged isLogin: true cause: alice at sbc.test:5061 domain test.domain over TLS"), bandwidthUALog())
    }

    @Test
    fun callNeedsTheMicrophone() {
        val sessionsBefore = ua.sessionList.size
        val error = assertThrows(SecurityException::class.java) { ua.call(contact, null, context) }
        assertEquals("Microphone permission not granted", error.message)
        assertEquals(sessionsBefore, ua.sessionList.size)

        grantMicrophone()
        val session = ua.call(contact, null, context)
        // The contact's domain is not carried back into the session's remote number.
        assertEquals(RemoteContact(displayName = "Bob", username = "bob"), session.remoteNumber)
        assertEquals(CallState.CONNECTED, session.callState)
        session.terminate()
    }

    @Test
    fun inviteHeadersReachTheSdk() {
        grantMicrophone()
        ua.call(contact, hashMapOf("X-Account" to "42", "X-Region" to "eu"), context).terminate()
        ua.call(contact, null, context).terminate()
        // Call lines appear in the order of the calls. Null headers are logged as an empty map,
        // checked below.
        val calls = logger.lines.filter { it.startsWith("I call ") }
        assertTrue(calls[0], calls[0].contains("X-Account=42") && calls[0].contains("X-Region=eu"))
        assertTrue(calls[1], calls[1].endsWith("headers {}"))
    }

    @Test
    fun sessionControlsReachTheSdk() {
        grantMicrophone()
        val before = System.currentTimeMillis()
        val session = ua.call(contact, null, context)
        val id = session.sessionId

        session.muteAudio(true)
        assertTrue(session.isAudioMuted)
        session.muteAudio(false)
        assertFalse(session.isAudioMuted)
        assertTrue(session.hold(true))
        assertTrue(session.isLocalHold)
        assertEquals(CallState.HOLD, session.callState)
        assertTrue(session.hold(false))
        assertFalse(session.isLocalHold)
        assertFalse(session.isRemoteHold)
        session.sendDTMF(DTMF.ONE)
        session.sendDTMF(DTMF.POUND)
        assertTrue(logger.lines.containsAll(listOf("I session $id sendDTMF ONE", "I session $id sendDTMF POUND")))
        // These counters follow from the two tones just sent. The legacy test sees one packet
        // after a single tone.
        assertEquals(RTPOutboundStatistics(2, 8), session.stats!!.outboundStats)
        assertTrue(session.callStartTime in before..System.currentTimeMillis())
        // duration counts whole seconds, so a call just placed reports 0.
        assertEquals(0, session.duration)
        session.terminate()
        assertEquals(CallTermination.TERMINATED_LOCAL, session.termination)
    }

    /**
     * Each event is recorded as a string that includes the session id, so one instance can be
     * compared with an exact, ordered list.
     */
    private class RecordingListener : BandwidthSessionEventListener {
        val events = mutableListOf<String>()

        override fun callTerminated(session: BandwidthSession?, info: TerminationInfo?) {
            events += "terminated ${session?.sessionId} ${info?.callTermination} ${info?.sipMessage}"
        }

        override fun callProgress(session: BandwidthSession?) {
            events += "progress ${session?.sessionId} ${session?.callState}"
        }

        override fun incomingNotify(event: NotifyEvent?, dtmfValue: String?) {
            events += "notify $event $dtmfValue"
        }
    }

    @Test
    fun sessionEventsReachListenersUntilRemoved() {
        grantMicrophone()
        val session = ua.call(contact, null, context)
        val heard = RecordingListener()
        val removed = RecordingListener()
        session.addSessionEventListener(heard)
        session.addSessionEventListener(removed)
        // This listener is removed before any event happens, so it must record nothing at all.
        session.removeSessionEventListener(removed)
        session.hold(true)
        session.terminate()
        val id = session.sessionId
        // Hold yields one progress event in state HOLD, and terminate yields one terminated event
        // whose SIP message is BYE.
        assertEquals(listOf("progress $id HOLD", "terminated $id TERMINATED_LOCAL BYE"), heard.events)
        assertEquals(emptyList<String>(), removed.events)

        // The same through the legacy facade, with legacy listeners.
        val legacy = ua.call(contact, null, context).toLegacy()
        val legacyHeard = RecordingListener()
        val legacyRemoved = RecordingListener()
        // The converted listener is kept in a variable so that removal is given the very object
        // that was added.
        val removedListener = legacyRemoved.toLegacy()
        legacy.addSessionEventListener(legacyHeard.toLegacy())
        legacy.addSessionEventListener(removedListener)
        legacy.removeSessionEventListener(removedListener)
        legacy.hold(true)
        legacy.terminate()
        val legacyId = legacy.sessionID
        assertEquals(listOf("progress $legacyId HOLD", "terminated $legacyId TERMINATED_LOCAL BYE"), legacyHeard.events)
        assertEquals(emptyList<String>(), legacyRemoved.events)

        // A legacy DTMF notify passed through the converted listener arrives as the library's
        // NotifyEvent with its digit.
        heard.toLegacy().incomingNotify(AudioCodesNotifyEvent.DTMF, "5")
        assertEquals("notify DTMF 5", heard.events.last())
    }

    @Test
    fun sessionListHoldsTheLiveSessionsInOrder() {
        grantMicrophone()
        // This ends sessions left by earlier tests, so the list holds only the two calls made
        // here.
        ua.sessionList.forEach { it.terminate() }
        val first = ua.call(contact, null, context)
        val second = ua.call(contact, null, context)
        assertEquals(listOf(first.sessionId, second.sessionId), ua.sessionList.map { it.sessionId })
        first.terminate()
        assertEquals(listOf(second.sessionId), ua.sessionList.map { it.sessionId })
        second.terminate()
    }

    @Test
    fun settingsReachTheSdk() {
        // Lines from setUp are cleared, so the exact list below compares only this test's settings
        // lines, at debug and info levels.
        logger.lines.clear()
        ua.userAgent = "TestAgent/1.0"
        ua.setAllowHeader(arrayOf("INVITE", "BYE"))
        ua.setVerifyServer(false)
        ua.setContactRewrite(false)
        ua.setOauthToken("tok-2")
        ua.handleNetworkChange()
        ua.setPushToken(context, "push-1", "project-1")
        ua.updatePushToken(context, "push-2")
        ua.disconnectOnBrokenConnection(true)
        assertEquals("TestAgent/1.0", ua.userAgent)
        assertEquals(listOf(
            "D setUserAgent TestAgent/1.0",
            "D setAllowHeader [INVITE, BYE]",
            "D setVerifyServer false",
            "D setContactRewrite false",
            "D setOauthToken tok-2",
            "I handleNetworkChange",
            "D setPushToken push-1 for project project-1",
            "D updatePushToken push-2",
            "D disconnectOnBrokenConnection true"
        ), logger.lines)
    }

    @Test
    fun loggerGetsLinesAtAndAboveTheLevel() {
        // Worked example: at INFO, setVerifyServer's debug line is dropped and
        // handleNetworkChange's info line is kept. At NONE the second handleNetworkChange writes
        // nothing, leaving exactly one line.
        ua.setLogLevel(LogLevel.INFO)
        logger.lines.clear()
        ua.setVerifyServer(true)
        ua.handleNetworkChange()
        ua.setLogLevel(LogLevel.NONE)
        ua.handleNetworkChange()
        assertEquals(listOf("I handleNetworkChange"), logger.lines)
    }

    @Test
    fun sdkEventsReachBandwidthUA() {
        // ACEventProxy is the object the token step registers as the SDK listener. Calling it
        // directly tests forwarding without a token server.
        val proxy: AudioCodesEventListener = ACEventProxy(ua)
        val call = AudioCodesUA.getInstance().call(AudioCodesRemoteContact().apply { userName = "carol" }, false, Hashtable())
        proxy.loginStateChanged(false, 403, "Forbidden")
        proxy.incomingCall(call, InfoAlert())
        proxy.onIncomingInstantMessage(call.remoteNumber, "hello")
        proxy.onInstantMessageStatus(null, 7)
        call.terminate()
        // An incoming call and an instant message each write two lines. A null contact is printed
        // as "null" after the status.
        assertEquals(listOf(
            "loginStateChanged isLogin: false cause: Forbidden",
            "Incoming call",
            "Remote user: carol",
            "onInstantMessage",
            "carol, hello",
            "onInstantMessageStatus 7: null"
        ), bandwidthUALog())
    }

    @Test
    fun legacyFacadeDrivesTheSession() {
        grantMicrophone()
        val session = ua.call(contact, null, context)
        val legacy = session.toLegacy()
        assertEquals(session.sessionId, legacy.sessionID)
        assertEquals("bob", legacy.remoteNumber.userName)
        legacy.muteAudio(true)
        assertTrue(legacy.isAudioMuted)
        legacy.sendDTMF(AudioCodesDTMF.STAR)
        // A null DTMF is ignored, so only STAR appears in the log.
        legacy.sendDTMF(null)
        assertEquals(listOf("I session ${session.sessionId} sendDTMF STAR"), logger.lines.filter { "sendDTMF" in it })
        assertTrue(legacy.hold(true))
        assertTrue(legacy.isLocalHold)
        assertFalse(legacy.isRemoteHold)
        assertEquals(AudioCodesCallState.HOLD, legacy.callState)
        // One packet counts the single tone sent, since the null one was dropped.
        assertEquals(1, legacy.stats!!.rtpOutboundStats.packetsSent)
        assertFalse(legacy.hasVideo())
        assertTrue(legacy.isVideoMuted)
        // The facade reports no video, video muted, and a failed transfer with state
        // TRANSFER_REQUEST_RECEIVED_FAILED.
        assertFalse(legacy.transferCall(legacy))
        assertEquals(CallTransferState.TRANSFER_REQUEST_RECEIVED_FAILED, legacy.transferState)
        legacy.terminate()
        assertEquals(AudioCodesCallTermination.TERMINATED_LOCAL, legacy.termination)
        // Terminating through the facade also removes the session from the user agent's
        // sessionList.
        assertTrue(ua.sessionList.none { it.sessionId == session.sessionId })
    }
}
