/*
 * Appends an Authorization header, named via HttpHeaders, to refreshToken's refresh request.
 */
package com.belrivio.core.shared.web.account

import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders

internal val RefreshHeadersSetup: HeadersBuilder.() -> Unit = {
    append(HttpHeaders.Authorization, "")
}
