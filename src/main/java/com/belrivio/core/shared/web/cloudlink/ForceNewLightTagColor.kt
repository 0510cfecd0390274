package com.belrivio.core.shared.web.cloudlink

import api.error.ApiException
import com.belrivio.core.shared.web.client.ApiClient
import com.belrivio.core.shared.web.model.handheld.ResponseGetLightTagColor
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

/**
 * GET /app/handheld/{deviceId}/lighttag/color?forceNew=true
 */
internal suspend fun forceNewLightTagColor(deviceId: String): ResponseGetLightTagColor {
    // 1) Check that an API key is set
    if (!CloudLink.instance.isAuthenticated()) {
        // Unlike the flow variant, this throws rather than emitting, and no request is sent.
        throw ApiException(
            status = HttpStatusCode.Forbidden,
            bodyAsString = "API key is not set"
        )
    }

    // 2) Execute the GET request
    val httpResponse: HttpResponse = CloudLink.client.executeWithRefreshFrom {
        // deviceId is substituted verbatim into the path template by plain text replacement.
        forceNewLightTagColorGet(
            path = "app/handheld/{deviceId}/lighttag/color"
                .replace("{deviceId}", deviceId)
        )
    }

    // 3) Validate the response
    val checkedResponse = ApiClient.checkResponse(httpResponse)

    // 4) Parse JSON into ResponseGetLightTagColor
    return checkedResponse.body()
}

// The block CloudLink.forceNewLightTagColor runs inside its Task.
internal fun forceNewLightTagColorBlock(deviceId: String): suspend () -> ResponseGetLightTagColor = { forceNewLightTagColor(deviceId) }
