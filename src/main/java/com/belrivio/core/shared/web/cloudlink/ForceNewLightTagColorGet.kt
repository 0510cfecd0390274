/*
 * Sends a GET with forceNew=true, either to the given path or, when path is null, to the client's
 * default URL, and returns the response unchecked.
 */
package com.belrivio.core.shared.web.cloudlink

import com.belrivio.core.shared.web.client.ApiClient
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse

internal suspend fun forceNewLightTagColorGet(
    path: String?,
): HttpResponse {
    return if (path == null) {
        ApiClient.httpClient.get {
            url {
                parameters.append("forceNew", "true")
            }
        }
    } else {
        ApiClient.httpClient.get(path) {
            url {
                parameters.append("forceNew", "true")
            }
        }
    }
}
