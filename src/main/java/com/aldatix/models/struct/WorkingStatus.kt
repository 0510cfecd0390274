/*
 * Holds a working status type, since value and description, parsed from a Gson JSON object.
 */
package com.aldatix.models.struct

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

data class WorkingStatus(
    val type: Int,
    val since: Long,
    val description: String
) {
    companion object {
        @JvmStatic
        fun parse(responseBody: JsonObject): WorkingStatus? {
            // Gson matches the JSON keys type, since and description to fields by name.
            return Gson().fromJson<WorkingStatus>(responseBody, object : TypeToken<WorkingStatus?>() {}.type)
        }
    }
}
