/*
 * Runs BandwidthUA end to end under Robolectric. It starts a local token endpoint, configures the
 * server and account, and waits until the SDK reports that its listener is set. It then logs in
 * and places one call, printing the result of mute, hold, DTMF, the session list with statistics,
 * resume and termination. The logger object is both the SDK's output and the signal that unblocks
 * the wait, so the whole sequence depends on it being installed before the server is configured.
 */
package com.teldavik.example

import android.Manifest
import com.teldavik.webrtc.log.LogLevel
import com.teldavik.webrtc.log.Logger
import com.teldavik.webrtc.session.DTMF
import com.teldavik.webrtc.session.RemoteContact
import com.teldavik.webrtc.sip.enums.Transport
import com.teldavik.webrtc.useragent.AccountUA
import com.teldavik.webrtc.useragent.AuthorizationRequest
import com.teldavik.webrtc.useragent.BandwidthUA
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import tokenendpoint.TokenEndpoint

/**
 * The library used as an app would use it, on Robolectric (standing in for Android), against the
 * token endpoint stand-in. Run it with: mvn -q -Pexample test
 */
@RunWith(RobolectricTestRunner::class)
class BandwidthExample {
    /** Opens once the SDK has its listener, which BandwidthUA sets when the token has arrived. */
    private val tokenArrived = CountDownLatch(1)

    /** Prints the SDK's lines. */
    private val printer = object : Logger {
        // Every level funnels here, and each Logger method answers with this 0. A throwable is
        // appended in parentheses as its toString. Counting down an already opened latch does
        // nothing, so repeated setListener lines are harmless.
        private fun print(level: String, msg: String?, tr: Throwable? = null): Int {
            println("    SDK $level: $msg" + (tr?.let { " ($it)" } ?: ""))
            if (msg?.startsWith("setListener") == true) tokenArrived.countDown()
            return 0
        }

        override fun v(tag: String?, msg: String?) = print("V", msg)
        override fun v(tag: String?, msg: String?, tr: Throwable?) = print("V", msg, tr)
        override fun d(tag: String?, msg: String?) = print("D", msg)
        override fun d(tag: String?, msg: String?, tr: Throwable?) = print("D", msg, tr)
        override fun i(tag: String?, msg: String?) = print("I", msg)
        override fun i(tag: String?, msg: String?, tr: Throwable?) = print("I", msg, tr)
        override fun w(tag: String?, msg: String?) = print("W", msg)
        override fun w(tag: String?, msg: String?, tr: Throwable?) = print("W", msg, tr)
        override fun e(tag: String?, msg: String?) = print("E", msg)
        override fun e(tag: String?, msg: String?, tr: Throwable?) = print("E", msg, tr)
    }

    @Test
    fun run() {
        ShadowLog.stream = System.out // Android's log, where BandwidthUA reports the login
        // Its url() feeds the AuthorizationRequest below, and stop() at the end shuts it down.
        val endpoint = TokenEndpoint("+15550001", "wss://sbc.example.test")
        val context = RuntimeEnvironment.getApplication()
        val ua = BandwidthUA()

        // This must come before setServerConfig. BandwidthUATest records setListener at debug
        // level, so a level above DEBUG would keep the latch shut and the wait below would time
        // out.
        ua.setLogger(printer)
        ua.setLogLevel(LogLevel.DEBUG)
        ua.userAgent = "BandwidthExample/1.0"
        println("userAgent: ${ua.userAgent}")

        ua.setServerConfig(
            "sbc.example.test", 5061, "example.test", Transport.TLS,
            account = AccountUA("+15550000", "Example", "secret"),
            authorizationRequest = AuthorizationRequest(endpoint.url(), "example-user", "example-pass")
        )
        // The token is fetched asynchronously after setServerConfig returns. await gives false
        // after ten seconds without the line, and the example carries on either way.
        println("token arrived: ${tokenArrived.await(10, TimeUnit.SECONDS)}")

        ua.login(context)

        // Without RECORD_AUDIO, call throws SecurityException and creates no session.
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val session = ua.call(RemoteContact(username = "+15550001"), hashMapOf("X-Example" to "1"), context)
        println("call: session ${session.sessionId} to ${session.remoteNumber.username}, ${session.callState}")
        session.muteAudio(true)
        println("muted: ${session.isAudioMuted}")
        println("hold: ${session.hold(true)}, local hold: ${session.isLocalHold}")
        session.sendDTMF(DTMF.ONE)
        session.sendDTMF(DTMF.POUND)
        // stats is nullable, so a session without statistics prints null for its counters.
        println("sessions: " + ua.sessionList.map { "${it.sessionId} ${it.callState} sent ${it.stats?.outboundStats}" })
        println("resume: ${session.hold(false)}, local hold: ${session.isLocalHold}")
        session.terminate()
        // A terminated session leaves sessionList, so the count printed here excludes this call.
        println("terminated: ${session.termination}, sessions left: ${ua.sessionList.size}")
        endpoint.stop()
    }
}
