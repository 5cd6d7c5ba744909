/*
 * Checks the mappers between the library's types and the legacy SDK's types. Enum constants
 * convert by the same name in both directions. Value classes come back equal after toLegacy
 * followed by toBandwidth. A converted logger forwards every level and overload to the original
 * and passes its answer back.
 */
package com.teldavik.utils.session

import com.teldavik.RecordingLogger
import com.teldavik.utils.log.toLegacy
import com.teldavik.utils.sip.enums.toLegacy
import com.teldavik.webrtc.log.LogLevel
import com.teldavik.webrtc.session.BandwidthCallStatistics
import com.teldavik.webrtc.session.CallState
import com.teldavik.webrtc.session.CallTermination
import com.teldavik.webrtc.session.DTMF
import com.teldavik.webrtc.session.NotifyEvent
import com.teldavik.webrtc.session.RTPInboundStatistics
import com.teldavik.webrtc.session.RTPOutboundStatistics
import com.teldavik.webrtc.session.RemoteContact
import com.teldavik.webrtc.session.TerminationInfo
import com.teldavik.webrtc.sip.enums.Transport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.webrtc.RTCStats

@RunWith(RobolectricTestRunner::class)
class MappersTest {
    @Test
    fun enumsKeepTheirNamesBothWays() {
        // For each constant, the legacy constant must carry the same name and map back to the
        // original. Transport and LogLevel are checked only in the legacy direction, below.
        DTMF.entries.forEach { assertEquals(it.name, it.toLegacy().name); assertEquals(it, it.toLegacy().toBandwidth()) }
        CallState.entries.forEach { assertEquals(it.name, it.toLegacy().name); assertEquals(it, it.toLegacy().toBandwidth()) }
        CallTermination.entries.forEach { assertEquals(it.name, it.toLegacy().name); assertEquals(it, it.toLegacy().toBandwidth()) }
        NotifyEvent.entries.forEach { assertEquals(it.name, it.toLegacy().name); assertEquals(it, it.toLegacy().toBandwidth()) }
        Transport.entries.forEach { assertEquals(it.name, it.toLegacy().name) }
        LogLevel.entries.forEach { assertEquals(it.name, it.toLegacy().name) }
    }

    @Test
    fun valuesSurviveARoundTrip() {
        val contact = RemoteContact("Bob", "example.com", "sip", "bob")
        // Equality after the round trip means every field, including display name and scheme, has
        // to be carried across and back.
        assertEquals(contact, contact.toLegacy().toBandwidth())
        val info = TerminationInfo(CallTermination.TERMINATED_DECLINED, 486, 603, "Busy", "SIP;cause=603", "SIP/2.0 603")
        assertEquals(info, info.toLegacy().toBandwidth())
        // The statistics round trip covers outbound and inbound counters as well as the map of
        // full WebRTC stats entries, so none of the three may be dropped or reshaped.
        val stats = BandwidthCallStatistics(
            RTPOutboundStatistics(10, 1600),
            RTPInboundStatistics(9, 1440, 1, 0.5f, 0.1f),
            mapOf("RTCOutboundRTPAudioStream" to RTCStats(1L, "outbound-rtp", "RTCOutboundRTPAudioStream", emptyMap()))
        )
        assertEquals(stats, stats.toLegacy().toBandwidth())
    }

    @Test
    fun loggerForwardsEveryCall() {
        val logger = RecordingLogger()
        val legacy = logger.toLegacy()
        val failure = Exception("boom")
        // RecordingLogger answers each call with its line count, so the answers 1 to 10 prove that
        // each of the ten calls reached it exactly once and in this order. A throwable's message
        // is appended, giving lines such as "V v2 boom".
        val answers = listOf(
            legacy.v("t", "v1"), legacy.v("t", "v2", failure), legacy.d("t", "d1"), legacy.d("t", "d2", failure),
            legacy.i("t", "i1"), legacy.i("t", "i2", failure), legacy.w("t", "w1"), legacy.w("t", "w2", failure),
            legacy.e("t", "e1"), legacy.e("t", "e2", failure)
        )
        assertEquals((1..10).toList(), answers)
        assertEquals(
            listOf("V v1", "V v2 boom", "D d1", "D d2 boom", "I i1", "I i2 boom", "W w1", "W w2 boom", "E e1", "E e2 boom"),
            logger.lines
        )
    }
}
