// Stand-in for the SIP/WebRTC SDK com.audiocodes.mv.webrtcsdk, which no registry serves (see README).
package com.audiocodes.mv.webrtcsdk.log;

/**
 * Receives the SDK's log lines; each method returns what the receiver returns.
 */
public interface ILog {
    int v(String tag, String msg);

    int v(String tag, String msg, Throwable tr);

    int d(String tag, String msg);

    int d(String tag, String msg, Throwable tr);

    int i(String tag, String msg);

    int i(String tag, String msg, Throwable tr);

    int w(String tag, String msg);

    int w(String tag, String msg, Throwable tr);

    int e(String tag, String msg);

    int e(String tag, String msg, Throwable tr);
}
