/*
 * Serializable holder grouping an access token, a refresh token and a user id.
 */
package com.belrivio.core.shared.web.model.auth

import kotlinx.serialization.Serializable

@Serializable
data class ResponseToken(
    val accessToken: String,
    val refreshToken: String,
    val userId: String,
)
