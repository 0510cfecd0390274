package com.belrivio.core.shared.web.batch

import app.error.reportError
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.web.client.ApiClient
import com.belrivio.core.shared.web.client.PlatformHttpClient
import com.belrivio.core.shared.web.cloudlink.CloudLinkConfig
import com.belrivio.core.shared.web.cloudlink.toApiDTO
import com.belrivio.core.shared.web.model.batchupload.ResponseBatchData
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Object responsible for managing batch data collection and uploading for Cloud Link events.
 * Implements a periodic batch upload mechanism using Kotlin Coroutines.
 */
object CloudLinkBatchDataCollector {

    // Logger tag for identifying log messages related to this class
    private val TAG = CloudLinkBatchDataCollector::class.simpleName!!

    // Lazily initialized ApiClient instance
    private val client: ApiClient by lazy { ApiClient.instance }

    // Lazily initialized repository for accessing cloud link events
    private val repository by lazy { HybridCloudLinkEventRepository() }

    /**
     * Coroutine scope responsible for managing batch upload tasks in a safe and isolated manner.
     *
     * It uses the following components:
     * - [Dispatchers.IO]: Ensures that blocking I/O operations like file access and network calls
     *   do not block the main thread.
     * - [SupervisorJob]: Prevents one failing child coroutine from cancelling others.
     * - [CoroutineExceptionHandler]: Logs uncaught exceptions to prevent silent coroutine crashes.
     *
     * This scope is used to periodically launch the batch upload task (see [scheduleRepeatedTask]).
     */
    private val batchUploadCoroutineScope = CoroutineScope(
        Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, exception ->
            CoroutineLogger.error(TAG, "Unhandled exception in BatchCollector:\n${exception.stackTraceToString()}")
        }
    )

    // Internal mutable flow to emit batch upload outcomes
    internal val _batchUploadFlow = MutableStateFlow<BatchOutcome>(BatchOutcome.RetryOutcome(0))

    // Public flow exposing the batch upload outcomes
    /**
     * A shared, read-only flow that emits [BatchOutcome] events from the batch upload system.
     *
     * This flow reflects the outcome of each upload attempt — whether it succeeded,
     * was skipped, failed, or was retried.
     *
     * It is backed by a [MutableStateFlow] internally but exposed as a [SharedFlow]
     * to prevent external emission or tampering.
     */
    val batchUploadFlow: SharedFlow<BatchOutcome> = _batchUploadFlow.asSharedFlow()

    // Job responsible for scheduling batch uploads
    private var batchUploadJob: Job? = null

    /**
     * Scheduling starts on the first access to this object. No separate start call is needed.
     */
    init {
        // Launch a coroutine to schedule batch uploads
        batchUploadCoroutineScope.launch {
            scheduleBatchUpload()
        }
    }

    /**
     * Schedules periodic batch uploads using a configured time interval.
     *
     * This method is called once during initialization and ensures that only a single
     * batch upload task is running at any given time. It uses [scheduleRepeatedTask]
     * to launch the actual upload operation repeatedly.
     */
    private suspend fun scheduleBatchUpload() {
        // If a previous job exists, cancel it and wait for it to complete before starting a new one
        batchUploadJob?.cancelAndJoin()

        // Schedule a repeated task to perform batch uploads at the specified timeout interval
        batchUploadJob = batchUploadCoroutineScope.scheduleRepeatedTask(
            delayDuration = CloudLinkConfig.timeout
        ) {
            // Upload the collected batch data
            uploadBatchData()
        }
    }

    /**
     * Uploads batch event data to the server.
     *
     * This function accesses the repository of stored batch events and uploads them
     * asynchronously in blocking file/network operations. It marks the outcome
     * using the `_batchUploadFlow` and clears the events upon successful upload.
     */
    private suspend fun uploadBatchData() {
        // The loop drains the store. It runs again only after a successful upload, so events added
        // during that upload go out in the same pass. An empty store, a failed response or an
        // exception ends the pass.
        var gotData = true
        while (gotData) {
            gotData = false
            // Use ApiClient to upload batch data
            try {
                repository.accessEvents { events, file ->

                    // If no file exists, upload from in-memory events
                    if (null == file || !file.exists()) {
                        // With nothing to send, gotData stays false and the drain loop ends.
                        if (events.isNullOrEmpty()) return@accessEvents

                        val result = client.executeWithRefreshFrom {
                            ApiClient.httpClient.post("app/batch-update-devices") {
                                contentType(ContentType.Application.Json)
                                setBody(events.toApiDTO())
                            }
                        }

                        if (result.status.isSuccess()) {
                            _batchUploadFlow.emit(BatchOutcome.RejectedOutcome(result.status.value, "Batch upload successful"))
                            // Events are cleared only after a successful response. On failure they
                            // stay stored and are resent on a later pass.
                            repository.clearEvents()
                            gotData = true
                        } else {
                            _batchUploadFlow.emit(BatchOutcome.FailedOutcome(result.status.value, "Batch upload failed ${result.body<ResponseBatchData?>()}"))
                            gotData = false
                        }
                        return@accessEvents
                    }

                    // File exists – use file-based upload
                    _batchUploadFlow.emit(BatchOutcome.SkippedOutcome(CloudLinkConfig.maxRetries))
                    // When a file exists, the upload uses its contents instead of the in-memory
                    // events.
                    val requestBuilder = suspend { PlatformHttpClient.postFileAsJson(file.absolutePath, "app/batch-update-devices") }
                    val response = client.executeWithRefreshFrom(requestBuilder)

                    if (response.status.isSuccess()) {
                        _batchUploadFlow.emit(
                            BatchOutcome.RejectedOutcome(
                                response.status.value,
                                "Batch upload successful"
                            )
                        )
                        // The file is deleted only after a successful response. On failure it
                        // stays on disk and is uploaded again on a later pass.
                        file.delete()
                        gotData = true
                    } else {
                        _batchUploadFlow.emit(
                            BatchOutcome.FailedOutcome(
                                response.status.value,
                                "Batch upload failed ${response.body<ResponseBatchData?>()}\""
                            )
                        )
                        gotData = false
                    }
                }

            } catch (e: Exception) {
                // Ending the pass here keeps a lasting failure from retrying in a tight loop. The
                // next scheduled run tries again with the same data.
                gotData = false
                // Log the exception if upload fails
                CoroutineLogger.error(TAG, "Failed to upload batch data", e)
                e.reportError()
                _batchUploadFlow.emit(BatchOutcome.FailedOutcome(0, "Batch upload failed with exception: $e"))
            }
        }
    }

    /**
     * Adds a new event to the batch upload repository.
     *
     * This method launches a coroutine in the batch upload coroutine scope to handle the addition
     * of the event to the repository and updates the batch upload flow with the current repository size.
     *
     * @param event The [BatchEvent] to be added to the repository.
     */
    fun addEvent(event: BatchEvent) {
        // The work is launched, so addEvent returns at once. Exceptions thrown here reach the
        // scope's handler and do not reach the caller.
        batchUploadCoroutineScope.launch {
            // Add the event to the repository
            repository.addEvent(event)

            // Emit the current repository size as a retry outcome
            _batchUploadFlow.emit(BatchOutcome.RetryOutcome(repository.size()))

            // proactive upload if maxRetries is reached
            if (repository.size() >= CloudLinkConfig.maxRetries) {
                uploadBatchData()
            }
        }
    }

    /**
     * Schedules a repeated task to be executed at a specified interval or a specified number of repetitions.
     *
     * @param delayDuration The duration to wait between each execution of the task.
     * @param repetitions The number of times the task should be repeated. A negative value means infinite repetitions.
     * @param task The suspending lambda to be executed repeatedly.
     * @return A [Job] representing the scheduled task, which can be cancelled to stop the repetitions.
     */
    fun CoroutineScope.scheduleRepeatedTask(
        delayDuration: Duration,
        repetitions: Int = -1,
        task: suspend () -> Unit
    ): Job = this.launch {
        var repeats = repetitions
        // This is a do-while, so the task always runs at least once. With repetitions = 3, repeats
        // goes 3→2→1→0 and the task runs three times. With 0 it runs once. A negative value is
        // never decremented, so it repeats until the scope is cancelled.
        do {
            try {
                // The delay comes before the task, so the first scheduled upload happens one full
                // interval after start.
                delay(delayDuration)
                task()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                CoroutineLogger.warn(TAG, "Failed to execute repeated task with exception: $e")
            }
            if (repeats > 0) {
                repeats--
            }
        } while (isActive && (repeats < 0 || repeats > 0)) // Loop while repetitions remain or infinite
    }
}
