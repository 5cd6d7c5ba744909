package com.teldavik.webrtc.useragent

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.audiocodes.mv.webrtcsdk.im.InstanceMessageStatus
import com.audiocodes.mv.webrtcsdk.session.AudioCodesSession
import com.audiocodes.mv.webrtcsdk.session.InfoAlert
import com.audiocodes.mv.webrtcsdk.useragent.AudioCodesUA
import com.teldavik.utils.log.toLegacy
import com.teldavik.utils.network.AuthInterceptor
import com.teldavik.utils.session.toBandwidth
import com.teldavik.utils.sip.enums.toLegacy
import com.teldavik.webrtc.log.LogLevel
import com.teldavik.webrtc.log.Logger
import com.teldavik.webrtc.session.BandwidthSession
import com.teldavik.webrtc.session.RemoteContact
import com.teldavik.webrtc.sip.enums.Transport
import com.google.gson.GsonBuilder
import java.io.IOException
import java.util.Hashtable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.webrtc.PeerConnection

/**
 * Wraps the AudioCodesUA singleton, so every instance configures the same shared SDK state. It
 * also receives the SDK's events itself through ACEventProxy.
 */
class BandwidthUA : BWACEventListener {
    private val TAG = "BandwidthUA"

    /**
     * Configures the server settings for SIP communication.
     *
     * Sets up the SIP server configuration including proxy address, transport protocol,
     * account information, and authentication details. Automatically exchanges the provided
     * credentials for an OAuth token and initializes the SIP endpoint.
     *
     * @param proxyAddress The SIP server proxy address (hostname or IP)
     * @param port The port number for the SIP proxy server
     * @param domain The SIP domain for registration
     * @param transport The transport protocol. Must be one of:
     *                  - [Transport.UDP]
     *                  - [Transport.TCP]
     *                  - [Transport.TLS]
     * @param iceServerList ICE servers to use
     * @param account Account credentials and identifiers
     * @param authorizationRequest Authentication request parameters
     *
     */
    fun setServerConfig(
        proxyAddress: String,
        port: Int,
        domain: String,
        transport: Transport,
        iceServerList: List<PeerConnection.IceServer> = defaultIceServerList,
        account: AccountUA,
        authorizationRequest: AuthorizationRequest,
    ) {
        // Server settings are applied synchronously. The account, token and listener are applied
        // only after the token request completes.
        AudioCodesUA.getInstance().setServerConfig(
            proxyAddress,
            port,
            domain,
            transport.toLegacy(),
            iceServerList
        )
        // These three calls overwrite any earlier setContactRewrite, setAllowHeader or
        // setVerifyServer calls, so those setters take effect only when called after
        // setServerConfig.
        AudioCodesUA.getInstance().setContactRewrite(true)
        AudioCodesUA.getInstance().setAllowHeader(null)
        AudioCodesUA.getInstance().setVerifyServer(true)
        // This setServerConfig call returns before the token arrives, and login() does not wait
        // for it. If the request fails or yields no token, the account, token and listener are
        // never set.
        CoroutineScope(Dispatchers.IO).launch {
            getOAuthTokenFromUrl(
                url = authorizationRequest.tokenUrl,
                username = authorizationRequest.user,
                password = authorizationRequest.pass,
                headers = authorizationRequest.headers
            )?.let { authToken ->
                with(account) {
                    AudioCodesUA.getInstance().setAccount(
                        username,
                        displayName,
                        password
                    )
                    AudioCodesUA.getInstance().setOauthToken(authToken.token)
                    // The listener is registered last, so SDK events reach this object only once
                    // the account and token are in place.
                    AudioCodesUA.getInstance().setListener(
                        ACEventProxy(bwacEventListener = this@BandwidthUA)
                    )
                }
            }
        }
    }

    /**
     * Gson fills this class by matching field names against the token endpoint's JSON.
     */
    private data class AuthToken(
        val token: String,
        val callerTn: String,
        val tnToCall: String,
        val websocketAddr: String
    )

    /**
     * Initiates a call to a remote contact.
     *
     * @param callTo The remote contact to call
     * @param inviteHeaders Optional headers to include in the call invitation
     * @param context Application context used to check microphone permission
     * @return A BandwidthSession representing the established call
     * @throws SecurityException If microphone permission is not granted
     */
    fun call(
        callTo: RemoteContact,
        inviteHeaders: HashMap<String, String>? = null,
        context: Context
    ): BandwidthSession {
        /**
         * This check runs before any SDK call, so no session is started without microphone access.
         */
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            throw SecurityException("Microphone permission not granted")
        }
        val headerList = Hashtable<String, String>()
        inviteHeaders?.let {
            headerList.putAll(it)
        }
        com.audiocodes.mv.webrtcsdk.session.RemoteContact().apply {
            userName = callTo.username
            displayName = callTo.displayName
        }.also {
            // The return inside also makes the converted SDK session the function's result.
            return AudioCodesUA.getInstance().call(it, false, headerList).toBandwidth()
        }
    }

    /**
     * Reads and writes go straight to the SDK; nothing is cached here.
     */
    var userAgent: String
        get() = AudioCodesUA.getInstance().userAgent
        set(userAgent) {
            AudioCodesUA.getInstance().userAgent = userAgent
        }

    fun setLogLevel(logLevel: LogLevel) {
        AudioCodesUA.getInstance().setLogLevel(logLevel.toLegacy())
    }

    /// Set custom logger object
    /// @param logger log receiver object
    fun setLogger(logger: Logger) {
        AudioCodesUA.getInstance().setLogger(logger.toLegacy())
    }

    /// Set a list of methods supported by the user agent to proxy
    /// @param events list of supported protocol events
    fun setAllowHeader(events: Array<String>?) {
        AudioCodesUA.getInstance().setAllowHeader(events)
    }

    /// Enable disable verify server certificate settings
    /// @param verifyServer true with verifying certificate vice versa
    fun setVerifyServer(verifyServer: Boolean) {
        AudioCodesUA.getInstance().setVerifyServer(verifyServer)
    }

    /**
     * Handle network changes
     */
    fun handleNetworkChange() {
        AudioCodesUA.getInstance().handleNetworkChange()
    }

    /**
     * The list is rebuilt on every read by converting the SDK's current sessions.
     */
    val sessionList: List<BandwidthSession>
        get() = AudioCodesUA.getInstance().sessionList.toBandwidth()

    /**
     * Set SDK mode, by default it is using contact rewrite mechanism
     * @param enable by default it is true
     *
     */
    fun setContactRewrite(enable: Boolean) {
        AudioCodesUA.getInstance().setContactRewrite(enable)
    }

    /// This function use to set OAuth 2.0 authentication token
    /// @param accessToken string from your OAuth 2.0 token provider
    fun setOauthToken(accessToken: String) {
        AudioCodesUA.getInstance().setOauthToken(accessToken)
    }

    /**
     * Set the device push registration token
     */
    fun setPushToken(context: Context, registrationToken: String, projectId: String) {
        AudioCodesUA.getInstance().setPushToken(context, registrationToken, projectId)
    }

    /**
     * Update the device push registration token
     */
    fun updatePushToken(context: Context, registrationToken: String) {
        AudioCodesUA.getInstance().updatePushToken(context, registrationToken)
    }

    /**
     * Enables/Disables disconnecting when the connection breaks
     *
     * @param disconnect
     */
    fun disconnectOnBrokenConnection(disconnect: Boolean) {
        AudioCodesUA.getInstance().disconnectOnBrokenConnection(disconnect)
    }


    /**
     * The request blocks the calling thread, so it must run off the main thread, as
     * setServerConfig does on Dispatchers.IO.
     */
    private fun getOAuthTokenFromUrl(
        url: String,
        username: String?,
        password: String?,
        headers: Map<String, String>?,
    ): AuthToken? {
        // AuthInterceptor is added only when both username and password are non-null; otherwise
        // the request is sent without it.
        val client = if (username != null && password != null) {
            OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor(username, password))
                .build()
        } else {
            OkHttpClient.Builder()
                .build()
        }
        // The token is requested with a POST carrying an empty text/plain body.
        val requestBody = "".toRequestBody("text/plain".toMediaTypeOrNull())
        val requestBuilder = Request.Builder()
            .url(url)
            .post(requestBody)
        // addHeader appends a value rather than replacing an existing one.
        headers?.forEach { (key, value) ->
            requestBuilder.addHeader(key, value)
        }
        val request = requestBuilder.build()
        return try {
            val response = client.newCall(request).execute()
            // A non-success status is logged and yields no token; its body is not parsed.
            if (!response.isSuccessful) {
                Log.e("Bandwidth", "Failed to get auth token from $url ${response.code} ${response.body}")
                response.close()
                return null
            }
            // Gson returns null for a null or empty body, which makes setServerConfig skip account
            // setup. A network failure is logged and becomes null; a JSON parse exception
            // propagates out of the coroutine.
            val jsonString = response.body?.string()
            GsonBuilder().create().fromJson(jsonString, AuthToken::class.java)
        } catch (e: IOException) {
            Log.e("Bandwidth", "Failed to get auth token from $url", e)
            null
        }
    }

    /// Requesting for user login
    /// @param context
    fun login(context: Context) {
        AudioCodesUA.getInstance().login(context, false)
    }

    /**
     * This default handling, registered through ACEventProxy, only logs the event; errorCode is
     * not included.
     */
    override fun loginStateChanged(isLogin: Boolean, errorCode: Int, errorReason: String?) {

        Log.d(TAG, "loginStateChanged isLogin: $isLogin cause: $errorReason")
    }

    override fun incomingCall(call: AudioCodesSession?, infoAlert: InfoAlert?) {

        Log.d(TAG, "Incoming call")

        // call is asserted non-null, so a null session throws NullPointerException here.
        Log.d(TAG, "Remote user: " + call!!.remoteNumber.userName)
    }

    override fun onIncomingInstantMessage(
        remoteContact: com.audiocodes.mv.webrtcsdk.session.RemoteContact?,
        message: String?
    ) {
        Log.d(TAG, "onInstantMessage")
        // remoteContact is asserted non-null, so a null contact throws NullPointerException here.
        Log.d(TAG, remoteContact!!.userName + ", " + message)
    }

    override fun onInstantMessageStatus(instanceMessageStatus: InstanceMessageStatus?, id: Long) {
        Log.d(TAG, "onInstantMessageStatus $id: $instanceMessageStatus")
    }

    /**
     * The list is empty, so no ICE servers are configured unless the caller passes some. It is set
     * when the object is constructed, so it is ready before the default argument reads it.
     */
    private val defaultIceServerList: List<PeerConnection.IceServer> = emptyList()
}
