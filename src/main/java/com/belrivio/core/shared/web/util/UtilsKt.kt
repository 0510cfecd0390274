/*
 * Extension helpers: one parses comma-separated key:value text into a map, the other converts an
 * HTTP response exception into JSON fields.
 */
@file:JvmName("UtilsKt")

package com.belrivio.core.shared.web.util

import api.error.HttpResponseException
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

fun String.parseQRString(): Map<String, String>{
    return this.split(",").mapNotNull { part ->
        val index = part.indexOf(":")
        if (index == -1) {
            null // skip invalid parts
        } else {
            val key = part.substring(0, index).trim()
            // Only the first colon splits, so "b:2:3" yields b to "2:3"; with toMap a repeated key
            // keeps its last value.
            val value = part.substring(index + 1).trim()
            key to value
        }
    }.toMap()
}

fun Throwable.translateApiException(): Map<String, JsonElement>? {
    if(this is HttpResponseException){
        return mapOf(
            "isHttpError" to JsonPrimitive(true),
            "ok" to JsonPrimitive(false),
            "status" to JsonPrimitive(this.responseStatus.value),
            "statusText" to JsonPrimitive(this.responseStatus.description),
            "message" to JsonPrimitive(this.message),
            "responseText" to JsonPrimitive(this.responseText)
        )
    }
    // Any other throwable yields null rather than a map.
    return null
}
