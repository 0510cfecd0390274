/*
 * Sets the request path that pairWith posts the scanned QR code to.
 */
package com.belrivio.core.shared.web.account

import io.ktor.http.URLBuilder
import io.ktor.http.path

internal val SubmitUrlBuilder: URLBuilder.(base: URLBuilder) -> Unit = {
    path("auth/QR/submit")
}
