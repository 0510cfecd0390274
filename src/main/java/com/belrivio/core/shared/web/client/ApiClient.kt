/*
 * Keeps one shared Ktor HttpClient and the helpers that run requests through it. The client
 * negotiates JSON, accepts compressed responses and logs headers in debug builds. Its
 * defaultRequest block runs for each request, so the base URL and auth headers come from the
 * current account when the request is sent. Callers pass a request lambda to executeRequest or
 * executeWithRefreshFrom, which retry it once after a token refresh, and can then call
 * checkResponse to turn non-2xx statuses into exceptions.
 */
package com.belrivio.core.shared.web.client

import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.web.account.AccountManager
import com.belrivio.core.shared.web.account.AuthManager
import io.ktor.client.HttpClient
import io.ktor.client.plugins.compression.ContentEncoding
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json
import io.ktor.util.appendIfNameAbsent
import api.error.HttpResponseException
import kotlinx.serialization.json.Json
import com.belrivio.core.shared.platform.VersionInfo

object ApiClient {
    var osName: String = Platform.osName
    /**
     * Version name "1.2" with code 5 gives "1.2-5", which goes into the User-Agent header.
     */
    var appVersion: String = VersionInfo.versionName + "-" + VersionInfo.versionCode

    private val logTag = ApiClient::class.java.simpleName

    private val accountManager: AccountManager = AccountManager

    val instance: ApiClient get() = this

    val httpClient = HttpClient {
        install(ContentNegotiation) {
            json(Json {
                prettyPrint = true
                isLenient = true
                ignoreUnknownKeys = true
            })
        }
        install(ContentEncoding) {
            // These are Accept-Encoding quality values, so deflate (1.0) is preferred over gzip
            // (0.9).
            deflate(1.0F)
            gzip(0.9F)
        }
        if (VersionInfo.isDebug) {
            install(Logging) {
                level = LogLevel.HEADERS
                logger = object : Logger {
                    override fun log(message: String) {
                    }
                }
                // Requests whose lowercased URL contains "events" are left out of the log.
                filter { request ->
                    request.url.build().toString().lowercase().contains("events").not()
                }
                // The values of these headers are masked in the log output.
                sanitizeHeader { header ->
                    header == HttpHeaders.Authorization || header == "X-API-Key" || header == "X-Device-Id"
                }
            }
        }
        defaultRequest {
            // Any trailing slash is removed and exactly one is added back, so ".../api" and
            // ".../api/" both become ".../api/" and relative paths resolve beneath it. Without an
            // account, the built-in default base is used.
            url((accountManager.account?.serverUri?.removeSuffix("/") ?: "https://backend.cloud.example/api/v1") + '/')
            accountManager.account?.let {
                it.apiKey?.let {
                    // appendIfNameAbsent keeps any value that the caller already set on the
                    // request.
                    headers.appendIfNameAbsent("X-API-Key", it)
                }
                it.accessToken?.let { accessToken ->
                    headers.appendIfNameAbsent(HttpHeaders.Authorization, "Bearer " + accessToken)
                }
                it.deviceId?.let { deviceId: String ->
                    headers.appendIfNameAbsent("X-Device-Id", deviceId)
                }
            }
            headers.appendIfNameAbsent(HttpHeaders.UserAgent, "Acme Http Client $appVersion")
        }
    }

    /**
     * Central wrapper for making API calls. It executes the request and handles token refresh
     * if a 401 Unauthorized response is received.
     *
     * @param block The suspending lambda representing the API call to be executed.
     * It must return an [HttpResponse].
     */
    private suspend fun executeWithRefresh(block: suspend () -> HttpResponse): HttpResponse {
        val response = block()
        // The header is read from the request that was actually sent, so a refresh is tried only
        // when that request carried credentials.
        val token = response.request.headers[HttpHeaders.Authorization]
        if (response.status == HttpStatusCode.Unauthorized && !token.isNullOrEmpty()) {
            // The lambda runs at most twice. The retried response is returned as is, even when it
            // is another 401.
            if (AuthManager.refreshToken()) {
                // Retry the original request after a successful refresh.
                return block()
            } else {
                // If token refresh fails, clear the old token.
                if (AccountManager.account?.accessToken != null) AccountManager.clearAccessToken()
            }
        }
        return response
    }

    suspend fun executeWithRefreshFrom(block: suspend () -> HttpResponse): HttpResponse = executeWithRefresh(block)

    suspend fun executeRequest(block: suspend () -> HttpResponse): HttpResponse = executeWithRefresh(block)

    /**
     * Centralized function to check the HTTP response status and throw an HttpResponseException on failure.
     */
    suspend fun checkResponse(response: HttpResponse): HttpResponse {
        // isSuccess covers 200–299. The body text and the current account go into the exception.
        if (!response.status.isSuccess()) {
            throw HttpResponseException(response.status, response.bodyAsText(), response, accountManager.account)
        }
        return response
    }
}
