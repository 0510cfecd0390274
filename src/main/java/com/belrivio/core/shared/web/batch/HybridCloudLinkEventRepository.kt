/*
 * Buffers batch events in memory under a mutex and drops a repeated scan of the same light tag
 * within SCAN_TIMEOUT. Once the buffer holds CloudLinkConfig.maxRetries events, it flushes them
 * into a page file. Readers get a snapshot of the buffer, plus the next readable page file or
 * null, through accessEvents.
 */
package com.belrivio.core.shared.web.batch

import com.belrivio.core.shared.web.cloudlink.CloudLinkConfig
import com.belrivio.core.shared.web.cloudlink.toApiDTO
import com.soywiz.korio.file.VfsFile
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlin.time.Duration.Companion.minutes

/** Mutex-guarded storage for CloudLink batch events; full batches are written to page files. */
class HybridCloudLinkEventRepository {
    private val mutex = Mutex()

    private val events = mutableListOf<BatchEvent>()

    suspend fun accessEvents(block: suspend (List<BatchEvent>, VfsFile?) -> Unit) {
        // The block gets a copy, so events added or flushed while it runs don't change what it
        // sees.
        val events = getEvents()
        val pageFile = PageFile.getNextReadablePageFile()
        block(events, pageFile)
    }

    private val lightTagScanEvents = mutableMapOf<String, Instant>()

    suspend fun addAll(events: List<BatchEvent>) {
        events.forEach { addEvent(it) }
    }

    suspend fun addEvent(event: BatchEvent) {
        if (event.eventType == DeviceEventType.SCAN) mutex.withLock {
            val lastScanTimestamp = lightTagScanEvents[(event as LightTagEvent).address]
            // A scan of an address last accepted at 10:00:00 and seen again at 10:00:40 is
            // dropped. At 10:01:05 it is kept and the time is reset. A dropped scan never
            // refreshes the stored time.
            if (lastScanTimestamp != null && (lastScanTimestamp + SCAN_TIMEOUT) > Clock.System.now()) {
                return
            } else {
                lightTagScanEvents[event.address] = Clock.System.now()
            }
        }
        addLocked(event)
    }

    private suspend fun addLocked(event: BatchEvent) {
        mutex.withLock { events.add(event) }
        if (events.size < CloudLinkConfig.maxRetries) {
            return
        }

        saveEventsToPageFile()
    }

    /**
     * Moves all buffered events into a new page file.
     */
    private suspend fun saveEventsToPageFile() {
        // Copying and clearing in one locked step keeps an event added during the write out of
        // this page.
        val eventsCopy = mutex.withLock {
            val copy = events.toList()
            events.clear()
            copy
        }
        if (eventsCopy.isEmpty())
            return
        val batch = eventsCopy.toApiDTO()
        // On failure the copy is reinserted at index 0, so it stays ahead of events that arrived
        // during the write.
        try {
            PageFile.write(batch)
        } catch (e: Exception) {
            // An unwritten page keeps its events in memory, to be sent from there.
            mutex.withLock { events.addAll(0, eventsCopy) }
        }
    }

    suspend fun clearEvents() { mutex.withLock { events.clear() } }

    suspend fun getEvents(): List<BatchEvent> { return mutex.withLock { events.toList() } }

    suspend fun size() = events.size

    companion object {
        private val SCAN_TIMEOUT = 1.minutes
    }
}
