/*
 * Serializable payload pairing a refresh token with its user id, OS and app version.
 */
package com.belrivio.core.shared.web.model.auth

import kotlinx.serialization.Serializable

@Serializable
data class RequestRefreshToken(
    val refreshToken: String,
    val userId: String,
    val os: String,
    val appVersion: String
)
