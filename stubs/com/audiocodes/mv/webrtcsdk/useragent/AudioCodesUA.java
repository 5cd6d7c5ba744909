// Stand-in for the SIP/WebRTC SDK com.audiocodes.mv.webrtcsdk, which no registry serves (see README).
package com.audiocodes.mv.webrtcsdk.useragent;

import android.content.Context;

import com.audiocodes.mv.webrtcsdk.log.ILog;
import com.audiocodes.mv.webrtcsdk.log.LogLevel;
import com.audiocodes.mv.webrtcsdk.session.AudioCodesSession;
import com.audiocodes.mv.webrtcsdk.session.RemoteContact;
import com.audiocodes.mv.webrtcsdk.sip.enums.Transport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.webrtc.PeerConnection;

/**
 * The user agent singleton. It keeps what it is given and writes a line for each call to the logger set with
 * setLogger, at or above the level set with setLogLevel. There is no SIP server: login answers from the settings
 * it holds, and a call connects at once.
 */
public class AudioCodesUA {
    private static final String TAG = "AudioCodesUA";
    private static final AudioCodesUA INSTANCE = new AudioCodesUA();

    private final ArrayList<AudioCodesSession> sessions = new ArrayList<>();
    private int lastSessionId;
    private volatile String serverConfig;
    private volatile String account;
    private volatile String oauthToken;
    private volatile AudioCodesEventListener listener;
    private volatile String userAgent = "";
    private volatile LogLevel logLevel = LogLevel.VERBOSE;
    private volatile ILog logger;

    public static AudioCodesUA getInstance() {
        return INSTANCE;
    }

    public void setServerConfig(String proxy, int port, String domain, Transport transport,
                                List<PeerConnection.IceServer> iceServers) {
        serverConfig = proxy + ":" + port + " domain " + domain + " over " + transport;
        log(LogLevel.DEBUG, "setServerConfig " + serverConfig + ", ICE servers " + iceServers);
    }

    public void setContactRewrite(boolean enable) {
        log(LogLevel.DEBUG, "setContactRewrite " + enable);
    }

    public void setAllowHeader(String[] events) {
        log(LogLevel.DEBUG, "setAllowHeader " + Arrays.toString(events));
    }

    public void setVerifyServer(boolean verifyServer) {
        log(LogLevel.DEBUG, "setVerifyServer " + verifyServer);
    }

    public void setAccount(String user, String displayName, String password) {
        account = user;
        log(LogLevel.DEBUG, "setAccount " + user + " (" + displayName + ")");
    }

    public void setOauthToken(String token) {
        oauthToken = token;
        log(LogLevel.DEBUG, "setOauthToken " + token);
    }

    public void setListener(AudioCodesEventListener listener) {
        this.listener = listener;
        log(LogLevel.DEBUG, "setListener " + listener.getClass().getSimpleName());
    }

    /**
     * Answers the listener at once: logged in when a server config, an account and an OAuth token are all set.
     */
    public void login(Context context, boolean isPush) {
        List<String> missing = new ArrayList<>();
        if (serverConfig == null) missing.add("server config");
        if (account == null) missing.add("account");
        if (oauthToken == null || oauthToken.isEmpty()) missing.add("OAuth token");
        boolean loggedIn = missing.isEmpty();
        String cause = loggedIn ? account + " at " + serverConfig : "missing " + String.join(", ", missing);
        log(loggedIn ? LogLevel.INFO : LogLevel.WARN, "login " + loggedIn + ": " + cause);
        AudioCodesEventListener current = listener;
        if (current != null) current.loginStateChanged(loggedIn, loggedIn ? 200 : 401, cause);
    }

    /**
     * A new session with the next id, connected at once, that stays in the session list until it is terminated.
     */
    public AudioCodesSession call(RemoteContact contact, boolean video, Hashtable<String, String> headers) {
        CallSession session;
        synchronized (sessions) {
            session = new CallSession(this, ++lastSessionId, contact);
            sessions.add(session);
        }
        log(LogLevel.INFO, "call " + session.getSessionID() + " to " + contact.userName + " video " + video
                + " headers " + headers);
        return session;
    }

    public ArrayList<AudioCodesSession> getSessionList() {
        synchronized (sessions) {
            return new ArrayList<>(sessions);
        }
    }

    void remove(AudioCodesSession session) {
        synchronized (sessions) {
            sessions.remove(session);
        }
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        log(LogLevel.DEBUG, "setUserAgent " + userAgent);
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        log(LogLevel.DEBUG, "setLogLevel " + logLevel);
    }

    public void setLogger(ILog logger) {
        this.logger = logger;
        log(LogLevel.DEBUG, "setLogger");
    }

    public void handleNetworkChange() {
        log(LogLevel.INFO, "handleNetworkChange");
    }

    public void setPushToken(Context context, String token, String projectId) {
        log(LogLevel.DEBUG, "setPushToken " + token + " for project " + projectId);
    }

    public void updatePushToken(Context context, String token) {
        log(LogLevel.DEBUG, "updatePushToken " + token);
    }

    public void disconnectOnBrokenConnection(boolean disconnect) {
        log(LogLevel.DEBUG, "disconnectOnBrokenConnection " + disconnect);
    }

    /** Writes the line when a logger is set and the level is at or above the one set; NONE is above every line. */
    void log(LogLevel level, String msg) {
        ILog current = logger;
        if (current == null || level.ordinal() < logLevel.ordinal()) return;
        switch (level) {
            case DEBUG:
                current.d(TAG, msg);
                break;
            case INFO:
                current.i(TAG, msg);
                break;
            default:
                current.w(TAG, msg);
        }
    }
}
