package com.belrivio.core.shared.web.account

import com.belrivio.core.shared.web.client.ApiClient
import com.belrivio.core.shared.web.model.auth.RequestQRToken
import com.belrivio.core.shared.web.model.auth.RequestRefreshToken
import com.belrivio.core.shared.web.model.auth.ResponseToken
import com.belrivio.core.shared.web.util.parseQRString
import api.error.HttpResponseException
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object AuthManager {

    private val TAG = AuthManager::class.simpleName!!

    /**
     * SupervisorJob keeps one failed update from cancelling the scope, so later setAccessToken or
     * setApiKey calls still run.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Setup the account by scanning the qrcode with valid code.
     *
     * @param qrcode The scanned qrcode string.
     * @param deviceName The name that should be send to the server as device name.
     * @return The account that contains the valid refresh_token, http_uri, user_id and access_token.
     */
    suspend fun pairWith(qrcode: String, deviceName: String): Account {
        val properties = qrcode.parseQRString()

        // The trailing slash is removed before storing. If the QR code has no "uri", the stored
        // server URI stays unchanged. This is stored before the request is sent.
        properties["uri"]?.removeSuffix("/")?.let { uri ->
            AccountManager.updateAccountData(serverUri = uri)
        }

        ApiClient.instance.checkResponse(
            ApiClient.httpClient.post {
                url(SubmitUrlBuilder)
                headers(AuthHeadersSetup)
                contentType(ContentType.Application.Json)
                setBody(
                    RequestQRToken(
                        qrCode = qrcode,
                        deviceName = deviceName,
                        os = ApiClient.instance.osName,
                        appVersion = ApiClient.instance.appVersion
                    )
                )
            }
        ).run {
            val response = body<ResponseToken>()
            AccountManager.updateAccountData(
                accessToken = response.accessToken,
                refreshToken = response.refreshToken,
                userId = response.userId
            )
        }
        AccountManager.clearWhoAmIAndJob()
        // Throws if AccountManager holds no account after the update.
        return AccountManager.account!!
    }

    /**
     * The refresh job that will be started in [refreshToken]. While the job is running,
     * the [refreshMutex] will block method from running in parallel (while the mutex is locked).
     */
    private var refreshJob: Deferred<Boolean>? = null
    private val refreshMutex = Mutex()

    /**
     * This method will refresh the access_token and the refresh_token with the stored [Account]
     * (if its tokens are available). While the refresh task isn't complete the [refreshMutex] from
     * [AuthManager] will be locked and no refresh task could be started in parallel.
     *
     * @return [Boolean] that represent the success of this method.
     */
    suspend fun refreshToken(): Boolean {
        // A caller arriving while a refresh is pending awaits that job's result instead of sending
        // a second request.
        val job = synchronized(this) {
            refreshJob ?: coroutineScope.async {
                refreshMutex.withLock {
                    // Holds the stored refresh token; it fills the first field of
                    // RequestRefreshToken.
                    val refreshToken = AccountManager.account?.refreshToken
                    val userId = AccountManager.account?.userId

                    // Without a refresh token or user id, this returns false and sends nothing.
                    if (refreshToken != null && userId != null) {
                        try {
                            val response =
                                ApiClient.instance.checkResponse(
                                    ApiClient.httpClient.post {
                                        url(RefreshUrlBuilder)
                                        headers(RefreshHeadersSetup)
                                        contentType(ContentType.Application.Json)
                                        setBody(
                                            RequestRefreshToken(
                                                refreshToken,
                                                userId,
                                                ApiClient.instance.osName,
                                                ApiClient.instance.appVersion
                                            )
                                        )
                                    }
                                )
                            val res = response.body<ResponseToken>()
                            AccountManager.updateAccountData(
                                accessToken = res.accessToken,
                                refreshToken = res.refreshToken
                            )
                            true
                        } catch (e: HttpResponseException) {
                            // Only 401 drops the refresh token; other failures keep it so a later
                            // call can try again.
                            if (e.responseStatus == HttpStatusCode.Unauthorized) {
                                AccountManager.clearRefreshToken()
                            }
                            false
                        } catch (e: Exception) {
                            false
                        }
                    } else {
                        false
                    }
                }
            }.also { started ->
                refreshJob = started
                // Cleared once done, even if no caller still awaits it, so the next call starts a
                // new refresh rather than reusing this result.
                started.invokeOnCompletion { synchronized(this) { if (refreshJob === started) refreshJob = null } }
            }
        }
        return job.await()
    }

    fun setAccessToken(accessToken: String) {
        // Returns before the token is stored; the update runs on Dispatchers.Default.
        coroutineScope.launch {
            AccountManager.updateAccountData(
                accessToken = accessToken
            )
        }
    }

    fun setApiKey(apiKey: String) {
        // Like setAccessToken, this returns before the key is stored.
        coroutineScope.launch {
            AccountManager.updateAccountData(
                apiKey = apiKey
            )
        }
    }
}
