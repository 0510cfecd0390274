/*
 * Extensions for Account: JSON encoding with the shared connector parser, and a credentials check.
 */
@file:JvmName("AccountKt")

package com.belrivio.core.shared.web.account

import com.belrivio.core.shared.web.PlatformConnector
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject

fun Account.toJson(): JsonObject = PlatformConnector.jsonParser.encodeToJsonElement(this).jsonObject

/**
 * True if either apiKey or accessToken is non-blank; for example, a blank key with a non-blank
 * token counts.
 */
val Account.hasAuthentication: Boolean
    get() = !this.apiKey.isNullOrBlank() || !this.accessToken.isNullOrBlank()
