/*
 * CloudLink is a singleton that fronts the cloud service and decides on each call whether the
 * current account may use it. It asks AccountManager whether an account with authentication is
 * present. connectHandheld posts device details through ApiClient, checks the response and decodes
 * it. The light tag color calls build a block and run it inside a Task. Events go to the batch
 * collector only while authenticated, and its upload flow is re-exposed unchanged. Sealed result
 * types carry an idle, success or error state for callers.
 */
package com.belrivio.core.shared.web.cloudlink

import api.error.ApiException
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.web.account.AccountManager
import com.belrivio.core.shared.web.account.hasAuthentication
import com.belrivio.core.shared.web.batch.BatchEvent
import com.belrivio.core.shared.web.batch.CloudLinkBatchDataCollector
import com.belrivio.core.shared.web.client.ApiClient
import com.belrivio.core.shared.web.model.handheld.RequestCreateOrUpdateHandheld
import com.belrivio.core.shared.web.model.handheld.ResponseCreateOrUpdateHandheld
import com.belrivio.core.shared.web.model.handheld.ResponseGetLightTagColor
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType

object CloudLink {
    private val tag = CloudLink::class.simpleName!!

    internal val client = ApiClient

    /**
     * Returns the object itself, so callers holding `instance` and callers using `CloudLink`
     * directly share the same state.
     */
    val instance: CloudLink get() = this

    private val batchCollector = CloudLinkBatchDataCollector

    private val accountManager = AccountManager

    val batchUploadFlow = batchCollector.batchUploadFlow

    /**
     * Connect the Scanner Handheld with the Cloud Service
     */
    fun connectHandheld(
        deviceId: String,
        deviceName: String,
        devicePlatform: String,
        appVersion: String
    ) = Task<ResponseCreateOrUpdateHandheld> {
        // Fails with Forbidden before any request is built, so no network traffic happens without
        // an authenticated account.
        if (!isAuthenticated()) {
            throw ApiException(HttpStatusCode.Forbidden, "API key is not set")
        }
        // POST the handheld data as JSON to the handheld endpoint
        val response = client.executeRequest {
            ApiClient.httpClient.post("app/handheld") {
                contentType(ContentType.Application.Json)
                setBody(RequestCreateOrUpdateHandheld(deviceId, deviceName, devicePlatform, appVersion))
            }
        }
        // The body is decoded from the value checkResponse returns rather than from the raw
        // response.
        val checkedResult = client.checkResponse(response)
        checkedResult.body<ResponseCreateOrUpdateHandheld>()
    }

    fun forceNewLightTagColor(
        deviceId: String,
    ) = Task<ResponseGetLightTagColor> {
        // The block call returns a function that the trailing parentheses invoke at once, so the
        // Task's result is that function's result.
        forceNewLightTagColorBlock(
            deviceId = deviceId
        )()
    }

    fun getLightTagColor(
        deviceId: String,
    ) = Task<ResponseGetLightTagColor> {
        getLightTagColorBlock(
            deviceId = deviceId
        )()
    }

    /**
     * Check if CloudLink is authenticated, i.e. an account with authentication is present.
     */
    fun isAuthenticated(): Boolean {
        val account = accountManager.account
        // Both a missing account and an account without authentication give false.
        return account != null && account.hasAuthentication
    }

    /**
     * Log a Event that is sent to the Cloud Server.
     * Events are only collected while CloudLink is authenticated.
     */
    fun logEvent(event: BatchEvent) {
        // Events logged while unauthenticated are dropped, not held for later upload.
        if (isAuthenticated()) {
            batchCollector.addEvent(event)
        }
    }

    /**
     * Success keeps the decoded response and Error keeps the exception, so one value carries
     * either outcome.
     */
    sealed class HandheldResult {
        object Idle : HandheldResult()
        data class Success(val response: ResponseCreateOrUpdateHandheld) : HandheldResult()
        data class Error(val exception: Exception) : HandheldResult()
    }

    sealed class LightTagColorResult {
        object Idle : LightTagColorResult()
        data class Success(val response: ResponseGetLightTagColor) : LightTagColorResult()
        data class Error(val exception: Exception) : LightTagColorResult()
    }

}
