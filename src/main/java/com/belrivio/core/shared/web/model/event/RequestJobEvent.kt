package com.belrivio.core.shared.web.model.event

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject

@Serializable
data class RequestJobEvent(
    val executionId: String,
    val currentResult: JsonElement,
    val data: JsonElement?,
    val eventData: JsonElement?,
    val job: JsonElement?,
    val condition: String?,
    val device: DataDeviceInfo?,
    val timestamp: Instant = Clock.System.now(),
    val eventName: String?,
) {

    /**
     * Compares two RequestJobEvent objects ignoring the 'timestamp' field and the 'date' key of 'data'.
     *
     * @param lastUpdateEvent The event to compare with.
     * @return True if the events are equal except for the timestamp and date field, false otherwise.
     */
    fun equalsExceptTimestamp(lastUpdateEvent: RequestJobEvent?): Boolean {

        // Both copies take this same instant, so the timestamp never affects the result.
        val now = Clock.System.now() // Capture current time once
        val thisCopy = this.copy( // Create a copy to compare
            data = this.data?.let {
                // This throws if data is not a JSON object. A null data stays null and still takes
                // part in the comparison.
                buildJsonObject {
                    // Filter out the "date" field
                    it.jsonObject.forEach { (key, value) ->
                        if (key != "date") put(key, value)
                    }
                }
            },
            timestamp = now
        )
        // This is null when lastUpdateEvent is null, so the method then returns false.
        val otherCopy = lastUpdateEvent?.copy( // Create a copy to compare, if not null
            data = lastUpdateEvent.data?.let {
                buildJsonObject {
                    // Filter out the "date" field
                    it.jsonObject.forEach { (key, value) ->
                        if (key != "date") put(key, value)
                    }
                }
            },
            timestamp = now
        )

        // Data class equality compares the JSON content, so key order within data does not matter.
        return thisCopy == otherCopy
    }
}
