package com.belrivio.core.shared.web.batch

/**
 * Pairs an EventType with its payload, carried as a plain string.
 */
interface BatchEvent {
    val deviceId: String
    val eventType: EventType
    fun getPayload(): String
}
