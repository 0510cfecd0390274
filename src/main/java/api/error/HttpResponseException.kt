/*
 * Exception built from a failed Ktor response, whose message names the request method, URL, status
 * and body text, and which can report those details, plus optional account identifiers, for
 * diagnostics.
 */
package api.error

import com.belrivio.core.shared.web.account.Account
import app.error.ErrorInfo
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

class HttpResponseException(val responseStatus: HttpStatusCode, val responseText: String, private val httpResponse: HttpResponse, private val account: Account? = null) :
    Exception("Failed ${httpResponse.call.request.method.value} / ${httpResponse.call.request.url}. Status: $responseStatus, Error: $responseText"), ErrorInfo {

    /**
     * True only for status 401; 403 and every other status give false.
     */
    val shouldReturnToLogin: Boolean
        get() = responseStatus == HttpStatusCode.Unauthorized

    /**
     * Without an account, the three account entries still appear, holding empty strings.
     */
    fun getExtraInfo(): Map<String, String?> {
        return mapOf(
            "responseStatus" to responseStatus.value.toString(),
            "responseText" to responseText,
            "url" to httpResponse.call.request.url.toString(),
            "method" to httpResponse.call.request.method.value,
            "deviceId" to (account?.deviceId ?: ""),
            "serverUri" to (account?.serverUri ?: ""),
            "userId" to (account?.userId ?: ""),
            )
    }
}
