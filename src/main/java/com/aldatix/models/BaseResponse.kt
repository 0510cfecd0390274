/*
 * Models the common server reply: a success flag, two messages and an untyped JSON body. It can be
 * built from a raw string, an org.json object or a Volley error. The string and error paths fall
 * back to a failure that carries the general error message, so those callers get an object instead
 * of null.
 */
package com.aldatix.models

import com.android.volley.VolleyError
import com.aldatix.shared.utils.Utils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class BaseResponse(

    @SerializedName("success")
    val isSuccess: Boolean,

    @SerializedName("message")
    val userMessage: String,

    @SerializedName("developerMessage")
    val developerMessage: String,

    @SerializedName("responseBody")
    val responseBody: JsonElement?,

    val unauthorized: Boolean = false,

    ) {

    companion object {

        @JvmStatic
        fun parseFrom(jsonString: String?): BaseResponse {
            if (jsonString == null) {
                return BaseResponse(false, Utils.GENERAL_ERROR_MESSAGE, Utils.GENERAL_ERROR_MESSAGE, null)
            }

            // Gson returns null for empty input, which also maps to the general failure; malformed
            // JSON still throws.
            val attendanceListResponse = Gson().fromJson(jsonString, BaseResponse::class.java)
                ?: return BaseResponse(
                    false,
                    Utils.GENERAL_ERROR_MESSAGE,
                    Utils.GENERAL_ERROR_MESSAGE,
                    null
                )

            return attendanceListResponse
        }

        @JvmStatic
        fun parseFrom(json: JSONObject): BaseResponse {
            // The body comes from a Gson re-parse so it stays a JsonElement, and it is null if the
            // key is absent. A missing success or message field makes getBoolean or getString
            // throw.
            val responseBody = (JsonParser.parseString(json.toString()) as JsonObject).get("responseBody")
            val isSuccess = json.getBoolean("success")
            val userMessage = json.getString("message")
            val developerMessage = json.getString("developerMessage")
            return BaseResponse(isSuccess, userMessage, developerMessage, responseBody)
        }

        @JvmStatic
        fun parseFrom(error: VolleyError): BaseResponse {
            try {
                // Reads the error body as JSON for message and developerMessage. A missing field
                // or an unparseable body throws into the catch, which gives the general failure.
                if (error.networkResponse?.data != null) {
                    val jsonObject = Gson().fromJson<JsonObject>(String(error.networkResponse?.data!!))
                    val userMessage = jsonObject.get("message")
                    val developerMessage = jsonObject.get("developerMessage")
                    return BaseResponse(false, userMessage.asString, developerMessage.asString, null)
                }
            } catch (e: Throwable) {
            }

            return BaseResponse(false, Utils.GENERAL_ERROR_MESSAGE, Utils.GENERAL_ERROR_MESSAGE, null)
        }
    }
}
