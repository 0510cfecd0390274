/*
 * OrderChallenge is a Serializable record of a name and an optional note and threshold, read from
 * JSON by Gson through the @SerializedName keys. parseAsList turns a whole Gson JSON array into a
 * list of them.
 */
package com.aldatix.models

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import java.io.Serializable

data class OrderChallenge(
    @SerializedName("name") val name: String,
    @SerializedName("note") val note: String?,
    @SerializedName("threshold") val threshold: String?,
) : Serializable {

    companion object {

        /**
         * Parse [JsonArray] as [List] of [OrderChallenge]
         */
        @JvmStatic
        fun parseAsList(responseBody: JsonArray): List<OrderChallenge>? {
            // The anonymous TypeToken keeps the element type List<OrderChallenge>, so Gson builds
            // each element as an OrderChallenge rather than a generic map. An empty array gives an
            // empty list.
            return GsonBuilder().create().let {
                return@let it?.fromJson(responseBody, object : TypeToken<List<OrderChallenge>>() {}.type)
            }
        }
    }
}
