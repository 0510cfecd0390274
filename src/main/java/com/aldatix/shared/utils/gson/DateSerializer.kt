/*
 * Converts between java.util.Date and JSON for Gson. deserialize tries each entry of PATTERNS in
 * order until one parses, and serialize writes with the pattern that has neither fraction nor
 * zone.
 */
package com.aldatix.shared.utils.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Gson adapter for the backend's dates: reads ISO-8601 text with or without fraction and zone
 * ("2024-05-01T10:15:00", "2024-05-01T10:15:00.123Z", "2024-05-01") or epoch milliseconds, and
 * writes "yyyy-MM-dd'T'HH:mm:ss". A JSON null or empty text gives null.
 */
class DateSerializer : JsonDeserializer<Date?>, JsonSerializer<Date?> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Date? {
        if (json == null || json.isJsonNull) return null
        val primitive = json.asJsonPrimitive
        // JSON numbers are read as epoch milliseconds.
        if (primitive.isNumber) return Date(primitive.asLong)
        val text = primitive.asString.trim()
        if (text.isEmpty()) return null
        for (pattern in PATTERNS) {
            try {
                // parse needs only a leading match, so longer patterns come first. For example,
                // "2024-05-01T10:15:00Z" fails the first pattern at the missing fraction and is
                // taken by the second, which keeps the zone; the plain pattern, tried first, would
                // have dropped it. A new formatter is made on each attempt.
                return SimpleDateFormat(pattern, Locale.US).parse(text) ?: continue
            } catch (ignored: ParseException) {
            }
        }
        throw JsonParseException("Unparseable date: $text")
    }

    /**
     * Written in the formatter's default time zone, with no zone marker; a null date gives null.
     */
    override fun serialize(src: Date?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? =
        src?.let { JsonPrimitive(SimpleDateFormat(PATTERNS[3], Locale.US).format(it)) }

    companion object {
        private val PATTERNS = arrayOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"
        )
    }
}
