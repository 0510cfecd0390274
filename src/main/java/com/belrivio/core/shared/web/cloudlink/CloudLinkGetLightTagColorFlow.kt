package com.belrivio.core.shared.web.cloudlink

import api.error.ApiException
import api.error.HttpResponseException
import com.belrivio.core.shared.web.model.handheld.ResponseGetLightTagColor
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.FlowCollector

/**
 * Internal flow implementation for handheld device light tag color retrieval operations.
 * 
 * This class handles the actual Flow logic for retrieving color information from a handheld device's light tag.
 * It backs CloudLink.getLightTagColorFlow.
 * 
 * @param deviceId The unique identifier of the device to retrieve light tag color from
 * 
 * Flow behavior:
 * - Emits LightTagColorResult.Error with ApiException when no API key is set
 * - Emits LightTagColorResult.Idle when starting
 * - Emits LightTagColorResult.Success with color data on successful retrieval
 * - Emits LightTagColorResult.Error with HttpResponseException or ApiException for retrieval failures
 * 
 * @see CloudLink.LightTagColorResult for possible result types
 */
internal class CloudLinkGetLightTagColorFlow(private val deviceId: String) {
    /**
     * Executes the actual flow when the flow is collected.
     *
     * This method contains the implementation details for retrieving color information
     * from a handheld device's light tag through the cloud API.
     *
     * @param collector The FlowCollector that will receive the LightTagColorResult items
     */
    suspend operator fun invoke(collector: FlowCollector<CloudLink.LightTagColorResult>) {
        // Only an explicit false stops here, so Error is the only item and no request is made.
        if (CloudLink.instance.isAuthenticated() == false) {
            collector.emit(CloudLink.LightTagColorResult.Error(ApiException(HttpStatusCode.Forbidden, "API key is not set")))
            return
        }
        // Idle is emitted only once a request will follow, so collectors see it before any Success
        // or Error.
        collector.emit(CloudLink.LightTagColorResult.Idle)
        var outcome: CloudLink.LightTagColorResult? = null
        try {
            val apiClient = CloudLink.client
            val url = "app/handheld/{deviceId}/lighttag/color"
            // For deviceId "AB12" this yields "app/handheld/AB12/lighttag/color"; the id is
            // inserted unchanged.
            val absoluteUrl = url.replace("{deviceId}", deviceId)

            var response = apiClient.httpClient.get(absoluteUrl)



            if (response.status.isSuccess()) {
                val colorData = response.body<ResponseGetLightTagColor>()
                outcome = CloudLink.LightTagColorResult.Success(colorData)
            } else {
                outcome = CloudLink.LightTagColorResult.Error(
                    HttpResponseException(
                        response.status,
                        response.body<String?>() ?: "Error retrieving light tag color: Empty response",
                        response
                    )
                )
            }
        } catch (e: Exception) {
            // Failures in client setup, the request or body decoding become an Error with status
            // 500 instead of ending the flow with an exception.
            collector.emit(CloudLink.LightTagColorResult.Error(
                ApiException(
                    HttpStatusCode.InternalServerError,
                    e.message ?: "Unknown error",
                    e
                )
            ))
        }
        outcome?.let { collector.emit(it) }
    }
}
