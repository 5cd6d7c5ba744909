/*
 * Lets coroutine code wait on an OkHttp call. await enqueues the call and suspends until a
 * callback resumes it. Cancelling the coroutine cancels the HTTP call. It can also capture the
 * caller's stack up front, so failures show where await was invoked.
 */
package com.teldavik.utils.network

import java.io.IOException

import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Suspending extension that completes when the OkHttp call returns.
 */
suspend fun Call.await(recordStack: Boolean = false): Response {
    val callStack = if (recordStack) {
        // Built on the calling thread before suspending, since the callback thread's stack would
        // not show the caller. The topmost frame is dropped.
        IOException().apply { stackTrace = stackTrace.copyOfRange(1, stackTrace.size) }
    } else {
        null
    }
    return suspendCancellableCoroutine { continuation ->
        enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                // The Response now belongs to the caller, who must close it.
                continuation.resume(response)
            }

            override fun onFailure(call: Call, e: IOException) {
                // Don't bother with resuming the continuation if it is already cancelled.
                if (continuation.isCancelled) return
                // The real IOException becomes the cause, so one exception carries both stacks.
                callStack?.initCause(e)
                continuation.resumeWithException(callStack ?: e)
            }
        })

        continuation.invokeOnCancellation {
            try {
                // Exceptions from cancel are swallowed so the cancellation handler never throws.
                cancel()
            } catch (_: Throwable) {
            }
        }
    }
}
