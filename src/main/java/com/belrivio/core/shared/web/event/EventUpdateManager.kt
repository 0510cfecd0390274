/*
 * Buffers job events per execution id in memory, spills them to file storage, and posts them from
 * a background loop to the server's "app/jobEvents" path. logEvent appends events under
 * inMemoryMutex and moves a list to file storage once it grows past ten, while logUpdateEvent
 * keeps the latest update per execution. The loop, started asynchronously from the object's init
 * block, waits until a second has passed since the newest event timestamp. It then sends queued
 * updates together with their execution's buffered events, then other buffered lists, then stored
 * files. Failed in-memory sends go back to file storage and the update queue, and logging throws
 * until setup has finished.
 */
package com.belrivio.core.shared.web.event

import app.error.reportError
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.web.client.ApiClient
import com.belrivio.core.shared.web.model.event.DataJobEvent
import com.belrivio.core.shared.web.model.event.RequestEvent
import com.belrivio.core.shared.web.model.event.RequestJobEvent
import com.soywiz.korio.file.VfsFile
import com.soywiz.korio.file.baseName
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.path
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.json.Json
import java.io.File
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

object EventUpdateManager {

    /**
     * An execution's list is moved to file storage as soon as it holds more than this, so at the
     * eleventh event.
     */
    private const val MAX_IN_MEMORY_EVENTS = 10

    private lateinit var fileEventStorage: FileEventStorage
    /**
     * Set by init after file storage exists and cleared by stop; it gates logEvent and
     * logUpdateEvent and ends the loop, and those reads happen outside the mutex.
     */
    private var isRunning = false
    /**
     * Last accepted update, used only to drop repeats that differ just in timestamp.
     */
    private var lastUpdateEvent: RequestJobEvent? = null
    private val INTERVAL = 200.milliseconds
    private val PAUSE_INTERVAL = 5.seconds
    /**
     * The loop sends nothing until lastEvent is older than now minus this.
     */
    private val WAIT_TIME_BEFORE_SEND = 1.seconds
    /**
     * Lenient and ignores unknown keys; used here to encode RequestEvent before it goes to file
     * storage.
     */
    val jsonParser = Json {
        prettyPrint = false
        isLenient = true
        ignoreUnknownKeys = true
    }
    /**
     * Keyed by executionId; each append replaces the list with a new one rather than mutating it.
     */
    private val inMemoryEventStorage = mutableMapOf<String, List<DataJobEvent>>()
    /**
     * Holds at most one pending update per executionId, and a later update overwrites an earlier
     * one.
     */
    private val eventsToUpdate = mutableMapOf<String, RequestJobEvent>()
    /**
     * Newest timestamp seen from either logging method, starting at object creation; written
     * without the mutex.
     */
    private var lastEvent: Instant = Clock.System.now()
    private val inMemoryMutex = Mutex()
    private val coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Setup runs in a coroutine, so right after the object is first touched isRunning may still be
     * false.
     */
    init {
        coroutineScope.launch {
            init()
        }
    }

    /**
     * The isRunning check under the lock keeps a second loop from starting, and file storage is
     * created before the flag is set so callers never see it uninitialised.
     */
    private suspend fun init() {
        inMemoryMutex.withLock {
            if (isRunning){
                return
            }

            fileEventStorage = FileEventStorage.create("platform")
            isRunning = true

            // start updater job
            coroutineScope.launch {
                while (isRunning) {
                    var didSend = false
                    try {

                        // Example: if the newest event carries t = 100.5 s, nothing is sent until
                        // the clock passes 101.5 s; a future timestamp from a caller delays
                        // sending the same way.
                        if (lastEvent < (Clock.System.now().minus(WAIT_TIME_BEFORE_SEND))) {
                            val event = inMemoryMutex.withLock {
                                when {
                                    eventsToUpdate.isNotEmpty() -> {
                                        // Takes the first queued update and removes it together
                                        // with the same execution's buffered events, so both are
                                        // sent in one request exactly once.
                                        val key = eventsToUpdate.values.first()
                                        val eventsTmp = inMemoryEventStorage[key.executionId] ?: emptyList()
                                        eventsToUpdate.remove(key.executionId)
                                        inMemoryEventStorage.remove(key.executionId)
                                        RequestEvent(eventsTmp.map { EventMapper.toModel(it) }, key)
                                    }

                                    // With no update queued, one execution's buffered list is sent
                                    // without an update.
                                    inMemoryEventStorage.isNotEmpty() -> {
                                        val key = inMemoryEventStorage.keys.first()
                                        val eventsTmp = inMemoryEventStorage[key]!!
                                        inMemoryEventStorage.remove(key)
                                        RequestEvent(eventsTmp.map { EventMapper.toModel(it) })
                                    }

                                    else -> {
                                        null
                                    }
                                }
                            }
                            // Stored files are tried only when both in-memory maps are empty, one
                            // file per pass.
                            if (event == null) {
                                val eventFile = fileEventStorage.getPendingEventRequests().firstOrNull()
                                if (eventFile != null) {
                                    didSend = true
                                    try {
                                        // The file is deleted only after a successful post; on
                                        // failure it stays and is retried on a later pass.
                                        postEventFile(eventFile)
                                        fileEventStorage.deletePendingEventRequest(eventFile)
                                    } catch (e: Exception) {
                                        CoroutineLogger.error("PlatformConnector", "Error while sending events: $e")
                                        e.reportError()
                                    }
                                }
                            } else {
                                didSend = true
                                try {
                                    postEventRequest(event)
                                } catch (e: Exception) {
                                    // Events go back to file storage without the update; the
                                    // update is re-queued only if no newer one for that execution
                                    // arrived in the meantime.
                                    if (event.events.isNotEmpty()) {
                                        fileEventStorage.storePendingEventRequest(
                                            jsonParser.encodeToString(
                                                RequestEvent.serializer(), RequestEvent(event.events)
                                            )
                                        )
                                    }
                                    event.eventToUpdate?.let {
                                        inMemoryMutex.withLock {
                                            if (eventsToUpdate[it.executionId] == null){
                                                eventsToUpdate[it.executionId] = it
                                            }
                                        }
                                    }
                                    CoroutineLogger.error("PlatformConnector", "Error while sending events: $e")
                                    e.reportError()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        CoroutineLogger.error("PlatformConnector", "Error while sending events: $e")
                        e.reportError()
                    }


                    // The long pause needs nothing sent, no queued update, no stored file and no
                    // buffered events; these maps are read here without the mutex.
                    if (!didSend && eventsToUpdate.isEmpty()) {
                        val eventRequests = fileEventStorage.getPendingEventRequests()
                        if (eventRequests.isEmpty() && inMemoryEventStorage.isEmpty()) {
                            delay(PAUSE_INTERVAL)
                            continue
                        }
                    }
                    delay(INTERVAL)
                }
            }
        }
    }

    /**
     * Streams the stored file as the JSON body; exceptions propagate to the loop, which keeps the
     * file.
     */
    private suspend fun postEventFile(eventFile : VfsFile){
        CoroutineLogger.debug( "PlatformConnector","Sending event file ${eventFile.baseName}")
        with(ApiClient.instance) {
            checkResponse(
                executeWithRefreshFrom {
                    ApiClient.httpClient.post {
                        url {
                            path("app/jobEvents")
                        }
                        contentType(ContentType.Application.Json)
                        setBody(FileContent(File(eventFile.absolutePath), ContentType.Application.Json))
                    }
                }
            )
        }
    }

    /**
     * Exceptions propagate so the loop can put the events and update back.
     */
    private suspend fun postEventRequest(eventRequest : RequestEvent){
        CoroutineLogger.debug("PlatformConnector", "Sending event request with ${eventRequest.events.size} events")
        with(ApiClient.instance) {
            checkResponse(
                executeWithRefreshFrom {
                    ApiClient.httpClient.post {
                        url {
                            path("app/jobEvents")
                        }
                        contentType(ContentType.Application.Json)
                        setBody(eventRequest)
                    }
                }
            )
        }
    }

    /**
     * Returns before anything is cleared; events logged before the coroutine takes the lock are
     * cleared too.
     */
    fun clearEvents() {
        coroutineScope.launch {
            inMemoryMutex.withLock {
                inMemoryEventStorage.clear()
                eventsToUpdate.clear()
                fileEventStorage.clearAll()
            }
        }
    }

    /**
     * Logs a DataJob event. Persists the event until it is received by the server.
     * @param event The event to log.
     * @throws IllegalStateException if PlatformConnector is not running.
     * @throws [Exception] if the event could not be logged.
     */
    suspend fun logEvent(event: DataJobEvent) {
        // Also thrown if the init coroutine has not yet run.
        if (!isRunning) {
            throw IllegalStateException("PlatformConnector is not running")
        }
        if (event.timestamp > lastEvent) {
            lastEvent = event.timestamp
        }

        // Example: with ten events stored, the eleventh makes the size 11 > 10, so the whole list
        // is removed and written as one file request outside the lock.
        val oldEvents = inMemoryMutex.withLock {
            val storedEvents = inMemoryEventStorage[event.executionId]
            if (storedEvents != null) {
                inMemoryEventStorage[event.executionId] = storedEvents + event
            } else {
                inMemoryEventStorage[(event.executionId)] = listOf(event)
            }
            val content = inMemoryEventStorage[(event.executionId)]!!
            if (content.size > MAX_IN_MEMORY_EVENTS) {
                inMemoryEventStorage.remove(event.executionId)
                content
            } else {
                null
            }
        }

        oldEvents?.let {
            CoroutineLogger.debug("PlatformConnector", "Storing ${it.size} events to file")
            fileEventStorage.storePendingEventRequest(
                jsonParser.encodeToString(
                    RequestEvent.serializer(), RequestEvent(it.map { EventMapper.toModel(it) })
                )
            )
        }
    }

    /**
     * Logs an update event for a DataJob. If an event with the same executionId is already in the queue, the event is
     * replaced. Otherwise the event is added to the queue.
     * @param updateEvent The event to log.
     * @throws IllegalStateException if PlatformConnector is not running.
     * @throws [Exception] if the event could not be logged.
     */
    fun logUpdateEvent(updateEvent: RequestJobEvent) {
        if (!isRunning) {
            throw IllegalStateException("PlatformConnector is not running")
        }
        if (updateEvent.timestamp > lastEvent) {
            lastEvent = updateEvent.timestamp
        }
        // lastEvent has already advanced even when a repeated update is dropped here.
        if (updateEvent.equalsExceptTimestamp(lastUpdateEvent)) {
            return
        }
        lastUpdateEvent = updateEvent
        // UNDISPATCHED runs the block in the caller's thread until it first suspends, so with a
        // free mutex the update is queued before this call returns.
        coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
            inMemoryMutex.withLock {
                eventsToUpdate[updateEvent.executionId] = updateEvent
            }
        }
    }

    /**
     * Stops the PlatformConnector.
     */
    fun stop() {
        // The loop ends after its current pass and delay; nothing restarts it, and later logging
        // calls throw.
        isRunning = false
    }
}
