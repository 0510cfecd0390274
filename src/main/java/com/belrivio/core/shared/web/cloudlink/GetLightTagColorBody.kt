/*
 * Fetches one device's light tag colour as a direct suspend call that throws instead of emitting
 * results. It sends a GET on the shared ApiClient.httpClient inside
 * CloudLink.client.executeWithRefreshFrom, passes the response through checkResponse, then decodes
 * the body. getLightTagColorBlock wraps that call in a lambda.
 */
package com.belrivio.core.shared.web.cloudlink

import com.belrivio.core.shared.web.client.ApiClient
import com.belrivio.core.shared.web.model.handheld.ResponseGetLightTagColor
import api.error.ApiException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.util.reflect.typeInfo

internal suspend fun getLightTagColorBody(deviceId: String): ResponseGetLightTagColor {
    // Fails before any request is sent when not authenticated.
    if (!CloudLink.isAuthenticated()) {
        throw ApiException(HttpStatusCode.Forbidden, "API key is not set")
    }

    val apiClient = ApiClient.instance
    // For deviceId "7" this is app/handheld/7/lighttag/color.
    val path: String? = ("app/handheld/{deviceId}/lighttag/color").replace("{deviceId}", deviceId)
    val rawResponse =
        CloudLink.client.executeWithRefreshFrom {
            // Without a path the GET goes out without an explicit URL
            path?.let {
                HttpStatement(
                    HttpRequestBuilder().apply {
                        url(it)
                        method = HttpMethod.Get
                    },
                    ApiClient.httpClient,
                ).execute()
            } ?: HttpStatement(
                HttpRequestBuilder().apply { method = HttpMethod.Get },
                ApiClient.httpClient,
            ).execute()
        }
    // The raw response goes through checkResponse before its body is decoded.
    val response: HttpResponse = apiClient.checkResponse(rawResponse)
    // A null decoded body makes the non-null cast throw rather than return null.
    return response.call.bodyNullable(typeInfo<ResponseGetLightTagColor>()) as ResponseGetLightTagColor
}

// The block CloudLink.getLightTagColor runs inside its Task.
internal fun getLightTagColorBlock(deviceId: String): suspend () -> ResponseGetLightTagColor = { getLightTagColorBody(deviceId) }
