/*
 * Adapts Bandwidth logging to the legacy SDK's logging types. One extension maps each level
 * constant to the legacy constant of the same name. The other wraps a Logger in an anonymous ILog
 * that passes every call straight through and returns the logger's Int result unchanged.
 */
package com.teldavik.utils.log

import com.audiocodes.mv.webrtcsdk.log.ILog
import com.audiocodes.mv.webrtcsdk.log.LogLevel
import com.teldavik.webrtc.log.Logger

/**
 * Maps Bandwidth SDK log levels onto the legacy SDK log levels.
 */
fun com.teldavik.webrtc.log.LogLevel.toLegacy(): LogLevel {
    // This when has no else branch, so adding a constant to the Bandwidth enum stops compilation
    // here until it is mapped.
    return when (this) {
        com.teldavik.webrtc.log.LogLevel.VERBOSE -> LogLevel.VERBOSE
        com.teldavik.webrtc.log.LogLevel.DEBUG -> LogLevel.DEBUG
        com.teldavik.webrtc.log.LogLevel.INFO -> LogLevel.INFO
        com.teldavik.webrtc.log.LogLevel.WARN -> LogLevel.WARN
        com.teldavik.webrtc.log.LogLevel.ERROR -> LogLevel.ERROR
        com.teldavik.webrtc.log.LogLevel.ASSERT -> LogLevel.ASSERT
        com.teldavik.webrtc.log.LogLevel.NONE -> LogLevel.NONE
    }
}

/**
 * Maps a Bandwidth [Logger] implementation onto the legacy [ILog] interface.
 */
fun Logger.toLegacy(): ILog {
    // Each call builds a new wrapper that keeps no state of its own. Two wrappers of one logger
    // are therefore distinct objects.
    return object : ILog {
        /**
         * this@toLegacy names the Logger receiver. A plain this would mean the anonymous ILog
         * itself and recurse forever.
         */
        override fun v(tag: String?, msg: String?): Int = this@toLegacy.v(tag, msg)
        override fun v(tag: String?, msg: String?, tr: Throwable?): Int = this@toLegacy.v(tag, msg, tr)
        override fun d(tag: String?, msg: String?): Int = this@toLegacy.d(tag, msg)
        override fun d(tag: String?, msg: String?, tr: Throwable?): Int = this@toLegacy.d(tag, msg, tr)
        override fun i(tag: String?, msg: String?): Int = this@toLegacy.i(tag, msg)
        override fun i(tag: String?, msg: String?, tr: Throwable?): Int = this@toLegacy.i(tag, msg, tr)
        override fun w(tag: String?, msg: String?): Int = this@toLegacy.w(tag, msg)
        override fun w(tag: String?, msg: String?, tr: Throwable?): Int = this@toLegacy.w(tag, msg, tr)
        override fun e(tag: String?, msg: String?): Int = this@toLegacy.e(tag, msg)
        override fun e(tag: String?, msg: String?, tr: Throwable?): Int = this@toLegacy.e(tag, msg, tr)
    }
}
