package com.belrivio.core.shared.device

import app.message.PayloadBuilder
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocol.event.ContinuousScanEvent
import com.belrivio.core.shared.textprotocol.event.Event
import com.belrivio.core.shared.textprotocol.event.ScanEvent
import kotlinx.coroutines.sync.withLock

/**
 * Parses a [ScanEvent] and splits it into all available scans.
 *
 * When using continuous scanning, a scan event can contain several scan results.
 * This method splits the single event in sub-events with exactly one encoded barcode each
 */
internal suspend fun parseAndFireContinuousScanEvent(
    device: BELRIVIODeviceImpl,
    scanEvent: ScanEvent,
    delegate: TextProtocolDelegate
) {

    device.log("Got Continuous Scan Event $scanEvent")
    val continuousScanEvent = ContinuousScanEvent(delegate, scanEvent)

    var i = 0

    // each entry is a 4 byte length followed by that many bytes of barcode data
    while (i < scanEvent.encodedBarcode.length - 4) {
        // Parsing continues only while more than 4 characters remain, so a final header with
        // nothing after it is never read.
        i += 4
        val length = scanEvent.encodedBarcode.slice(i - 4..i - 1).let { PayloadBuilder.readLength(it) }
        // A bad length stops parsing, but entries already collected are still sent. E.g. 10
        // characters with a header reading 6 passes (6 ≤ 10 − 4), and i becomes 10.
        if (length < 0 || length > scanEvent.encodedBarcode.length - i) {
            device.log("Invalid entry length $length in Continuous Scan Event")
            break
        }
        i += length

        // Every sub-event reuses the outer event's time.
        val (encodedBarcode, time) = scanEvent.encodedBarcode.slice(i - length..i - 1) to scanEvent.time

        continuousScanEvent._parsedScanEvents.add(
            ScanEvent(
                delegate,
                Event(delegate, "ScanEvent", null, encodedBarcode, time),
                formatWithoutLength = true,
                continuousScanEvent = continuousScanEvent
            ).apply {
                if (device.api.currentScanEventType.isContinuouslyTagged)
                    this.parseTagging = true
            }
        )
    }

    // The combined event is delivered before any single scan.
    delegate.didReceiveEvent(continuousScanEvent)

    // forward the single scans one by one, each after a delay, while holding the mutex
    device.continuousScanMutex.withLock {
        continuousScanEvent.parsedScanEvents.forEach {
            // The delay also precedes the first scan. The held mutex keeps scans from different
            // continuous events from interleaving.
            Task.sleepTimeSpan(device.continuousScanDelay).await()
            device.log("Send from Continuous Scan Event: $it")
            delegate.didReceiveEvent(it)
        }
    }
}
