/*
 * A mutable snapshot of a firmware transfer's progress, which toJsonMap turns into JSON primitives
 * keyed by property name.
 */
package app.update.model

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

data class SoftwareUpdateProgress(
    var isSending: Boolean,
    var progressPercent: Int,
    var remainingTimeInSec: Long,
    var type: FirmwareType,
    var complete: Boolean = false,
    var error: Throwable? = null
){
    /**
     * These are declared in the body, so equals, hashCode, copy and toString ignore these two
     * fields.
     */
    var estimatedTimeInSec: Int? = null
    var errorCode: Int? = null

    /**
     * Leaves out estimatedTimeInSec and errorCode. type is written by its enum name, and error
     * becomes JSON null when error or its message is null.
     */
    fun toJsonMap(): Map<String, JsonElement> {
        return mapOf("isSending" to JsonPrimitive(isSending),
            "progressPercent" to JsonPrimitive(progressPercent),
            "remainingTimeInSec" to JsonPrimitive(remainingTimeInSec),
            "type" to JsonPrimitive(type.name),
            "complete" to JsonPrimitive(complete),
            "error" to JsonPrimitive(error?.message),
            )
    }

}
