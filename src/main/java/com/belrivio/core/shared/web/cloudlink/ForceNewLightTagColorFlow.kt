/*
 * Streams one device's light tag colour fetch as results: without authentication it emits only a
 * Forbidden Error, otherwise it emits Idle and then one Success or Error, built from the GET
 * response or from a thrown exception.
 */
package com.belrivio.core.shared.web.cloudlink

import com.belrivio.core.shared.web.model.handheld.ResponseGetLightTagColor
import api.error.ApiException
import api.error.HttpResponseException
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<CloudLink.LightTagColorResult>.forceNewLightTagColorFlowBody(
    deviceId: String,
) {
    if (!CloudLink.isAuthenticated()) {
        emit(
            CloudLink.LightTagColorResult.Error(
                ApiException(HttpStatusCode.Forbidden, "API key is not set"),
            ),
        )
        return
    }

    emit(CloudLink.LightTagColorResult.Idle)

    // Kept outside the try so the last emit runs after it; an exception the collector throws on
    // that emit is not turned into an Error.
    var outcome: CloudLink.LightTagColorResult? = null
    try {
        val response = CloudLink.client.executeWithRefreshFrom {
            // For deviceId "abc" the path becomes app/handheld/abc/lighttag/color.
            forceNewLightTagColorGet(("app/handheld/{deviceId}/lighttag/color").replace("{deviceId}", deviceId))
        }

        if (response.status.isSuccess()) {
            val result: ResponseGetLightTagColor =
                response.call.bodyNullable(typeInfo<ResponseGetLightTagColor>()) as ResponseGetLightTagColor
            outcome = CloudLink.LightTagColorResult.Success(result)
        } else {
            val statusCode = response.status
            // A null error body falls back to the fixed message.
            val errorMessage = response.call.bodyNullable(typeInfo<String?>()) as String?
                ?: "Error retrieving light tag color: Empty response"
            outcome = CloudLink.LightTagColorResult.Error(
                HttpResponseException(statusCode, errorMessage, response),
            )
        }
    } catch (e: Exception) {
        // Any exception, including a failed body decode or cast, becomes an Error with status 500.
        emit(
            CloudLink.LightTagColorResult.Error(
                ApiException(HttpStatusCode.InternalServerError, e.message ?: "Unknown error", e),
            ),
        )
    }
    outcome?.let { emit(it) }
}
