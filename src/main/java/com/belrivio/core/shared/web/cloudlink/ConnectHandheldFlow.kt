/*
 * Reports to a flow the outcome of registering a handheld device with the server, as a sequence of
 * HandheldResult values. The collector extension first checks authentication, then emits Idle. It
 * then sends a JSON POST built by handheldPost through executeWithRefreshFrom and emits either
 * Success with the parsed body or an Error. When not authenticated, only an Error is emitted and
 * Idle never appears.
 */
package com.belrivio.core.shared.web.cloudlink

import api.error.ApiException
import api.error.HttpResponseException
import com.belrivio.core.shared.web.client.ApiClient
import com.belrivio.core.shared.web.model.handheld.RequestCreateOrUpdateHandheld
import com.belrivio.core.shared.web.model.handheld.ResponseCreateOrUpdateHandheld
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<CloudLink.HandheldResult>.connectHandheldFlow(
    deviceId: String,
    deviceName: String,
    devicePlatform: String,
    appVersion: String
) {
    // 1) Check that an API key is set
    if (!CloudLink.instance.isAuthenticated()) {
        emit(
            CloudLink.HandheldResult.Error(
                ApiException(
                    status = HttpStatusCode.Forbidden,
                    bodyAsString = "API key is not set"
                )
            )
        )
        return
    }

    // 2) Signal that the connection attempt has started
    emit(CloudLink.HandheldResult.Idle)

    // Set exactly once in one of the two branches below and emitted after the try, so an exception
    // thrown by the collector while emitting it is not turned into an Error here.
    val result: CloudLink.HandheldResult
    try {
        // 3) POST app/handheld
        val httpResponse: HttpResponse = CloudLink.client.executeWithRefreshFrom {
            handheldPost(
                basePath      = "app/handheld",
                forceNewColor = null,
                deviceId      = deviceId,
                deviceName    = deviceName,
                devicePlatform = devicePlatform,
                appVersion    = appVersion
            )
        }

        // 4) Not 2xx → Error carrying the response body
        if (!httpResponse.status.isSuccess()) {
            val status = httpResponse.status
            // A null body falls back to a fixed message, e.g. a 404 with body text "gone" yields
            // Error(HttpResponseException(404, "gone", response)).
            val errorText = httpResponse.body<String?>() ?: "Error connecting handheld: Empty response"
            result = CloudLink.HandheldResult.Error(
                HttpResponseException(status, errorText, httpResponse)
            )
        } else {
            // 5) Success → parse DTO
            result = CloudLink.HandheldResult.Success(httpResponse.body<ResponseCreateOrUpdateHandheld>())
        }

    } catch (e: Exception) {
        // Any exception from the request, the refresh wrapper or body parsing becomes an Error
        // with status 500 and the exception message, and the flow ends without a Success.
        emit(
            CloudLink.HandheldResult.Error(
                ApiException(
                    status = HttpStatusCode.InternalServerError,
                    bodyAsString = e.message ?: "Unknown error",
                    throwable = e
                )
            )
        )
        return
    }
    emit(result)
}

// POSTs the handheld to basePath; a non-null forceNewColor goes along as the forceNew parameter.
private suspend fun handheldPost(
    basePath: String,
    forceNewColor: Boolean?,
    deviceId: String,
    deviceName: String,
    devicePlatform: String,
    appVersion: String
): HttpResponse = ApiClient.httpClient.post(basePath) {
    // The parameter is only appended when forceNewColor is non-null, and connectHandheldFlow
    // passes null, so its POST carries no forceNew parameter.
    forceNewColor?.let { url { parameters.append("forceNew", it.toString()) } }
    contentType(ContentType.Application.Json)
    setBody(RequestCreateOrUpdateHandheld(deviceId, deviceName, devicePlatform, appVersion))
}
