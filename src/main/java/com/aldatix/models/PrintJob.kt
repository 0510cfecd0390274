/*
 * Print job record plus a Gson helper that turns a JSON element into a list of jobs, using
 * PrintJobListTypeToken to keep the element type.
 */
package com.aldatix.models

import com.google.gson.Gson
import com.google.gson.JsonElement

class PrintJob(
    var id: String,
    var userId: String,
    var path: String,
    var type: Int
) {
    companion object {
        @JvmStatic
        fun parseAsList(responseBody: JsonElement): List<PrintJob>? {
            return Gson().fromJson(
                responseBody,
                PrintJobListTypeToken().type
            )
        }
    }
}
