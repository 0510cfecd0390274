/*
 * Acts as the app's single entry point to the backend platform, forwarding event logging to
 * EventUpdateManager, pairing to AuthManager and account updates to AccountManager. HTTP calls go
 * through ApiClient's shared client, wrapped in executeWithRefreshFrom. Log upload exports a log
 * file through the platform log interface and streams it as a multipart POST while reporting
 * progress. It then checks the response and always deletes the exported file.
 */
package com.belrivio.core.shared.web

import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.web.account.Account
import com.belrivio.core.shared.web.account.AccountManager
import com.belrivio.core.shared.web.account.AuthManager
import com.belrivio.core.shared.web.client.ApiClient
import com.belrivio.core.shared.web.event.EventUpdateManager
import com.belrivio.core.shared.web.model.event.DataJobEvent
import com.belrivio.core.shared.web.model.event.RequestJobEvent
import com.soywiz.korio.file.VfsFile
import com.soywiz.korio.file.std.localVfs
import com.soywiz.korio.file.baseName
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.InputProvider
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.path
import io.ktor.utils.io.streams.asInput
import java.io.File
import java.io.FileInputStream
import kotlinx.serialization.json.Json

object PlatformConnector {

    /**
     * Lenient parsing that ignores unknown keys lets payloads with extra fields decode instead of
     * throwing.
     */
    val jsonParser = Json {
        prettyPrint = false
        isLenient = true
        ignoreUnknownKeys = true
    }

    private var eventManager = EventUpdateManager

    private var accountManager = AccountManager

    /**
     * Throws NullPointerException when no account is loaded, so read this only once an account is
     * present.
     */
    val deviceId: String get() = accountManager.account!!.deviceId

    suspend fun logEvent(event: DataJobEvent) {
        eventManager.logEvent(event)
    }

    fun logUpdateEvent(updateEvent: RequestJobEvent) {
        eventManager.logUpdateEvent(updateEvent)
    }

    suspend fun pairWithQR(qrString: String, deviceName: String): Account? {
        // Recorded events are cleared before pairing is attempted, even when pairing then returns
        // null.
        EventUpdateManager.clearEvents()
        return AuthManager.pairWith(qrString, deviceName)
    }

    /**
     * Runs the caller's builder on the shared client inside executeWithRefreshFrom, returning
     * whatever that wrapper yields.
     */
    suspend fun request(block: HttpRequestBuilder.() -> Unit) =
        ApiClient.instance.executeWithRefreshFrom {
            ApiClient.httpClient.request(block)
        }

    suspend fun updateAccountData(account: Account) {
        accountManager.updateAccountData(account.whoAmI, account.currentJob)
    }

    /**
     * The listener receives a success flag and a fraction from 0 to 1: true with 1.0 on success,
     * and false with 0.0 on failure.
     */
    suspend fun uploadLogFile(
        connectionManager: INIMMSTAConnectionManager,
        progressListener: (Boolean?, Double) -> Unit = { _, _ -> }
    ) {
        CoroutineLogger.debug("PlatformConnector", "Generating log file")

        val logFile: VfsFile =
            Platform.logInterface.exportLogToFile(connectionManager).await()

        try {
            CoroutineLogger.debug("PlatformConnector", "Uploading generated log file $logFile")

            val fileSize = logFile.size()

            // Giving the size up front lets the body declare its length, and the lambda opens a
            // new stream from the file's absolute path each time it runs.
            val fileInputProvider: InputProvider = InputProvider(fileSize) {
                FileInputStream(File(logFile.absolutePath)).asInput()
            }

            CoroutineLogger.debug("PlatformConnector", "Sending to platform input provider: $fileInputProvider")

            val multiPartData = formData {
                append(
                    "file", fileInputProvider,
                    Headers.build {
                        append(HttpHeaders.ContentType, ContentType.Application.OctetStream.toString())
                        // Only the file's base name is sent, not its local path.
                        append(HttpHeaders.ContentDisposition, "filename=\"${logFile.baseName}\"")
                    }
                )
            }

            val response = ApiClient.instance.executeWithRefreshFrom {
                ApiClient.httpClient.request {
                    method = HttpMethod.Post
                    setBody(MultiPartFormDataContent(multiPartData))

                    // A null success flag reports an upload still in progress
                    onUpload { bytesSentTotal, contentLength ->
                        val percent = bytesSentTotal.toDouble() / contentLength

                        progressListener(null, percent)
                    }

                    url { path("app/logfile") }
                    method = HttpMethod.Post
                }
            }

            // A failed check here is caught below, so the listener still gets the failure
            // callback.
            ApiClient.instance.checkResponse(response)

            CoroutineLogger.debug("PlatformConnector", "Log file uploaded successfully")

            progressListener(true, 1.0)
        } catch (error: Throwable) {
            CoroutineLogger.error("PlatformConnector", "Error uploading log file", error)

            progressListener(false, 0.0)

            throw error
        } finally {
            // The generated log file is removed whether or not the upload succeeded
            logFile.delete()
        }
    }
}
