/*
 * Holds the outcome of one named web action and turns it into a JSON object. success and failure
 * are the factories. toJson picks its key set by whether a throwable is present, not by the
 * success flag. Each toJson call on a failure also records an analytics breadcrumb through
 * Platform.analytics.
 */
package com.belrivio.core.shared.webserver

import app.error.getUserMessage
import app.error.isCritical
import app.error.isIgnorable
import app.error.isUserPresentable
import com.belrivio.core.shared.exception.info.stack
import com.belrivio.core.shared.platform.Platform
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class WebActionResponse(
    private val name: String,
    private val success: Boolean,
    private val throwable: Throwable? = null,
    private val data: Map<String, JsonElement>? = null )  {

    /**
     * Copying into a fresh map makes a null data argument produce an empty object, so "data" is
     * always a JSON object and never null.
     */
    private fun dataToJson(data: Map<String, JsonElement>?): JsonObject
    {
        val map: HashMap<String, JsonElement> = HashMap<String, JsonElement>()
        data?.forEach { (key, value) ->
            map[key] = value
        }
        return JsonObject(map)
    }

    fun toJson(): JsonObject {
        // A local val gives the smart cast to non-null in the else branch.
        val throwable = throwable
        return if (throwable == null) {
            // Both branches share name, success and data, but only the error branch adds
            // isIgnorable, isCritical and isUserPresentable.
            buildJsonObject {
                put("name", name)
                put("success", success)
                put("data", dataToJson(data))
                put("message", JsonNull)
                put("throwable", JsonNull)
            }
        } else {
            val stack: String = throwable.stack.joinToString("\n")
            // This runs on every toJson call, so serializing the same failure twice records two
            // breadcrumbs.
            Platform.analytics.trackBreadcrumb(
                "WebActionResponse",
                "Error",
                mapOf(
                    "name" to name,
                    "message" to (if(throwable.getUserMessage().isNotEmpty()) throwable.getUserMessage() else throwable.message.orEmpty()),
                    "throwable" to "${throwable::class.simpleName}\n${stack}"
                )
            )
            buildJsonObject {
                put("name", name)
                put("success", success)
                // Unlike the breadcrumb, a null throwable.message is written here as JSON null
                // rather than "".
                put("message", if(throwable.getUserMessage().isNotEmpty()) throwable.getUserMessage() else throwable.message)
                // The value is the class's simple name, a newline, then the stack lines joined by
                // newlines.
                put("throwable", "${throwable::class.simpleName}\n${stack}")
                put("isIgnorable", throwable.isIgnorable())
                put("isCritical", throwable.isCritical())
                put("isUserPresentable", throwable.isUserPresentable())
                put("data", dataToJson(data))
            }
        }
    }

    override fun toString(): String {
        return "WebActionResponse(name='$name', success=$success, throwable=$throwable, data=$data)"
    }

    companion object {
        fun success(name: String, data: Map<String, JsonElement>?): WebActionResponse {
            return WebActionResponse(name, true, null, data)
        }
        /**
         * With the default null data, the failure JSON still carries "data": {}.
         */
        fun failure(name: String, throwable: Throwable, data: Map<String, JsonElement>? = null): WebActionResponse {
            return WebActionResponse(name, false, throwable, data)
        }
    }
}
