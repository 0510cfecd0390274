/*
 * Event built from one scan event, reusing its payload and time under a fixed name;
 * parsedScanEvents exposes the internally filled list without copying.
 */
package com.belrivio.core.shared.textprotocol.event

import com.soywiz.korio.annotations.Keep

@Keep
class ContinuousScanEvent(
    sender: Any,
    val originalScanEvent: ScanEvent,
) : Event(
    sender,
    "ContinuousScanEvent",
    null,
    originalScanEvent.eventPayload,
    originalScanEvent.time,
) {
    val parsedScanEvents: List<ScanEvent>
        get() = _parsedScanEvents
    internal var _parsedScanEvents: MutableList<ScanEvent> = mutableListOf()
}
