package com.teldavik.webrtc.log

/**
 * Declared from most to least verbose, so reordering changes ordinal and compareTo results.
 */
enum class LogLevel {
    VERBOSE,
    DEBUG,
    INFO, WARN, ERROR, ASSERT,

    /**
     * Turns logging off.
     */
    NONE
}
