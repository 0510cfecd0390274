package com.belrivio.core.shared.web.event

import com.belrivio.core.shared.web.model.event.DataJobEvent
import com.belrivio.core.shared.web.model.event.RequestJobEvent
import kotlinx.serialization.json.JsonNull

/**
 * Maps a logged job event to the request form the app/jobEvents endpoint takes; the event's
 * results become its currentResult.
 */
internal object EventMapper {
    fun toModel(event: DataJobEvent): RequestJobEvent = RequestJobEvent(
        executionId = event.executionId,
        currentResult = event.results ?: JsonNull,
        data = event.data,
        eventData = event.eventData,
        job = event.job,
        condition = event.condition,
        device = event.device,
        timestamp = event.timestamp,
        eventName = event.eventName,
    )
}
