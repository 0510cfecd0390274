/*
 * Account holds the credentials and server details for one platform session and serializes with
 * kotlinx.serialization. The JsonNames annotations let decoding also accept the
 * underscore-prefixed keys.
 */
package com.belrivio.core.shared.web.account

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNames
import java.util.UUID

/**
 * Leaving deviceId out, whether constructing or decoding, yields a fresh random UUID each time, so
 * the value must be stored to stay stable.
 */
@Serializable
data class Account  (
    @JsonNames("_accessToken")
    val accessToken : String? = null,
    @JsonNames("_refreshToken")
    val refreshToken : String? = null,
    val apiKey : String? = null,
    @JsonNames("_deviceId")
    val deviceId : String = UUID.randomUUID().toString(),
    @JsonNames("_serverUri")
    val serverUri : String? = null,
    @JsonNames("_userId")
    val userId : String? = null,
    @JsonNames("_whoAmI")
    val whoAmI : JsonElement? = null,
    val currentJob : JsonElement? = null,
) {
}
