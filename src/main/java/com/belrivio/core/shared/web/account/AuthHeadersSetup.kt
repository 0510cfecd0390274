/*
 * Appends an Authorization header to the QR submit request that pairWith posts.
 */
package com.belrivio.core.shared.web.account

import io.ktor.http.HeadersBuilder

internal val AuthHeadersSetup: HeadersBuilder.() -> Unit = {
    append("Authorization", "")
}
