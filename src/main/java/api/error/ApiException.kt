/*
 * Unchecked exception that carries an HTTP status and response body, using the body as its message
 * and omitting the cause from toString.
 */
package api.error

import io.ktor.http.HttpStatusCode

class ApiException(private val status: HttpStatusCode, private val bodyAsString: String, private val throwable: Throwable? = null) : RuntimeException(bodyAsString, throwable) {

    override fun toString(): String {
        return "ApiException(status=$status, bodyAsString='$bodyAsString')"
    }
}
