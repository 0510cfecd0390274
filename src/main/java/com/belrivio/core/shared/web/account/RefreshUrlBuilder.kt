/*
 * Sets the request path that refreshToken posts the stored refresh token to.
 */
package com.belrivio.core.shared.web.account

import io.ktor.http.URLBuilder
import io.ktor.http.path

internal val RefreshUrlBuilder: URLBuilder.(base: URLBuilder) -> Unit = {
    path("auth/QR/refresh")
}
