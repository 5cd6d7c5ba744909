package com.teldavik

import com.teldavik.webrtc.log.Logger
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps each line it receives as "<level letter> <message>" and answers each call with the
 * number of lines so far.
 */
class RecordingLogger : Logger {
    val lines = CopyOnWriteArrayList<String>()

    private fun add(level: String, msg: String?, tr: Throwable? = null): Int {
        lines.add("$level $msg" + (tr?.let { " ${it.message}" } ?: ""))
        return lines.size
    }

    /** Waits up to five seconds for a line, and fails when none comes. */
    fun await(line: String) {
        val end = System.currentTimeMillis() + 5000
        while (line !in lines) {
            check(System.currentTimeMillis() < end) { "no line '$line' in $lines" }
            Thread.sleep(10)
        }
    }

    override fun v(tag: String?, msg: String?) = add("V", msg)
    override fun v(tag: String?, msg: String?, tr: Throwable?) = add("V", msg, tr)
    override fun d(tag: String?, msg: String?) = add("D", msg)
    override fun d(tag: String?, msg: String?, tr: Throwable?) = add("D", msg, tr)
    override fun i(tag: String?, msg: String?) = add("I", msg)
    override fun i(tag: String?, msg: String?, tr: Throwable?) = add("I", msg, tr)
    override fun w(tag: String?, msg: String?) = add("W", msg)
    override fun w(tag: String?, msg: String?, tr: Throwable?) = add("W", msg, tr)
    override fun e(tag: String?, msg: String?) = add("E", msg)
    override fun e(tag: String?, msg: String?, tr: Throwable?) = add("E", msg, tr)
}
