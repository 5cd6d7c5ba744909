/*
 * Lets the application receive log output at five severities, verbose through error, each in a
 * plain form and a form that also carries a Throwable; every argument is nullable and each call
 * returns an Int.
 */
package com.teldavik.webrtc.log

/**
 * An interface your application can implement to handle logging.
 */
interface Logger {
    fun v(tag: String?, msg: String?): Int
    fun v(tag: String?, msg: String?, tr: Throwable?): Int
    fun d(tag: String?, msg: String?): Int
    fun d(tag: String?, msg: String?, tr: Throwable?): Int
    fun i(tag: String?, msg: String?): Int
    fun i(tag: String?, msg: String?, tr: Throwable?): Int
    fun w(tag: String?, msg: String?): Int
    fun w(tag: String?, msg: String?, tr: Throwable?): Int
    fun e(tag: String?, msg: String?): Int
    fun e(tag: String?, msg: String?, tr: Throwable?): Int
}
