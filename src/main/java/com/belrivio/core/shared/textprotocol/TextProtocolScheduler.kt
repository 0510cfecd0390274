/*
 * Sends text protocol requests over a UART service in priority order, keeps track of those sent
 * but not yet answered, and retries or fails them on a send error or timeout. queueRequest
 * attaches a SchedulerInfo to each request and puts it in RequestQueue. processElement assigns a
 * message id, appends the request to the in-flight list, sends it, starts the timeout poll, and
 * then waits until fewer than maxRequestsWithoutResponse requests are still active.
 * checkForTimeouts watches only the head of the in-flight list. retryRequestOrThrow either puts
 * requests back in the queue or completes the failed one exceptionally, and normal completion
 * leads to cleanupRequests trimming finished requests from the head.
 */
package com.belrivio.core.shared.textprotocol

import com.belrivio.core.shared.data.AtomicVar
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.exception.info.stack
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.promise.ThreadScopes
import com.belrivio.core.shared.promise.TimeoutException
import com.belrivio.core.shared.textprotocol.definition.MessageID
import com.belrivio.core.shared.textprotocol.protocol.CRPProtocolRequest
import com.belrivio.core.shared.util.SingleRunQueue
import com.soywiz.kds.TGenPriorityQueue
import com.soywiz.klock.DateTime
import com.soywiz.klock.milliseconds
import com.soywiz.klock.seconds
import com.soywiz.korio.async.delay
import app.device.UartService
import app.error.reportError
import app.errors.ProtocolRequestException
import app.errors.WrappedException
import kotlinx.coroutines.CoroutineScope

class TextProtocolScheduler(
    val uartService: UartService,
    val nextIdFactory: () -> MessageID
) {
    /**
     * Per-request scheduling state, stored in the request's userData by prepareProtocolRequest;
     * every cast to SchedulerInfo elsewhere relies on that having run first.
     */
    class SchedulerInfo {
        /**
         * Set at the start of every send attempt, so the elapsed time logged on success counts
         * from the latest attempt rather than the first.
         */
        var sentTime: DateTime? = null
        /**
         * Set when a send finishes and reset by cleanupRequests; the timeout check compares the
         * current time against it.
         */
        var lastSentTime: DateTime? = null
        /**
         * True while a retried request waits in the queue, so checkForTimeouts does not retry it a
         * second time; cleared after the next send completes.
         */
        var queued: Boolean = false
        var successful = false
        var retryCount = 0
        var maxRetries = MAX_RETRIES
        /**
         * Assigned just before each send; markRequestAsSuccessful catches the
         * uninitialized-property error for requests that complete before any send.
         */
        lateinit var sendCancellationToken: CancellationToken
        var highPriority = false
        var packetTimeout = DEFAULT_PACKET_TIMEOUT
    }

    inner class RequestQueue : SingleRunQueue<CRPProtocolRequest<*>, Unit>() {
        // Reverse the request ordering for the priority queue
        private val internalPriorityQueue: TGenPriorityQueue<SingleRunQueue.QueueElement> =
            TGenPriorityQueue { p1, p2 ->
                (p1.element as CRPProtocolRequest<*>).compareRequest(p2.element as CRPProtocolRequest<*>) * -1
            }

        /**
         * Runs the block against the heap while holding the queue's mutex, so that counting,
         * listing and searching see a consistent snapshot.
         */
        fun <R> lockedQueue(block: TGenPriorityQueue<SingleRunQueue.QueueElement>.() -> R): R {
            return accessQueueWithMutex {
                block(internalPriorityQueue)
            }
        }

        override var queue: SingleRunQueue.Queue = object : SingleRunQueue.Queue {
            // Takes the top-ranked element off the heap rather than only looking at it, and
            // returns null when the heap is empty.
            override fun peek(): SingleRunQueue.QueueElement? {
                return if (internalPriorityQueue.size > 0) internalPriorityQueue.removeHead() else null
            }

            override fun add(element: SingleRunQueue.QueueElement) {
                internalPriorityQueue.add(element)
            }

            override fun isEmpty(): Boolean {
                return internalPriorityQueue.size == 0
            }
        }

        override fun onError(t: Throwable) {
            t.reportError()
        }

        override suspend fun processElement(element: CRPProtocolRequest<*>) {
            // Cancelled requests are dropped here without being sent or added to the in-flight
            // list.
            if (element.cancellationToken.isCancellationRequested()) {
                CoroutineLogger.debug(TAG, "Done with one Request due to cancel")
                return
            }
            // The id is assigned only once, so a retried request keeps its id; both duplicate
            // detection in retryRequestOrThrow and getRequestById rely on that.
            if (element.messageId == null) element.messageId = nextIdFactory.invoke()
            if (element.completion.isCompleted) {
                CoroutineLogger.debug(TAG, "Done with one Request due to complete")
                return
            }

            val now = DateTime.now()
            // The request joins the in-flight list before it is sent, and it stays at the end of
            // the list, which keeps the list in send order.
            requestsSentButNoAck.withLockAsync {
                it.add(element)
            }

            val message = element.encode()
            // Completion can happen while encoding runs; cleanupRequests then removes the request
            // that was just added.
            if (element.completion.isCompleted) {
                cleanupRequests()
                CoroutineLogger.debug(TAG, "Done with one Request due to complete")
                return
            }
            try {
                (element.userData as SchedulerInfo).sendCancellationToken =
                    CancellationToken(element.cancellationToken)
                (element.userData as SchedulerInfo).sentTime = DateTime.now()
                CoroutineLogger.debug(TAG, "Sending request: ${element}")
                // The send token is built from the request's own token; markRequestAsSuccessful
                // cancels it, which stops a send still in progress once an answer has arrived.
                uartService.send(message, (element.userData as SchedulerInfo).highPriority,
                    (element.userData as SchedulerInfo).sendCancellationToken).await()
            } catch (txException: Throwable) {
                // A send failure goes through the same retry path as a timeout, unless the request
                // has already completed.
                if (!element.completion.isCompleted) {
                    retryRequestOrThrow(element, txException)
                }
                CoroutineLogger.debug(TAG, "Cancelling sending of $message because send not successful due to $txException ${txException.stackTraceToString()}")

                return
            }
            try {
                CoroutineLogger.debug(TAG, "Done sending request: ${element}")
                (element.userData as SchedulerInfo).queued = false
                (element.userData as SchedulerInfo).lastSentTime = DateTime.now()
                // The returned Task is not awaited here, so this call only starts a polling chain;
                // one chain is started after every successful send.
                checkForTimeouts()
            } catch (timeoutException: Throwable) {
                if (!element.completion.isCompleted) {
                    retryRequestOrThrow(element, timeoutException)
                }
                CoroutineLogger.debug(TAG, "Cancelling sending of $message because send not successful due to $timeoutException ${timeoutException.stackTraceToString()}")
                return
            }
            CoroutineLogger.debug(TAG, "Done sending one Request in ${DateTime.now().unixMillisLong - now.unixMillisLong} ms")
            // Wait while too many sent requests are still awaiting a response.
            while (requestsSentButNoAck.withLockAsync { it.count { r -> r.completion.isActive } >= maxRequestsWithoutResponse }) {
                delay(10.milliseconds)
            }
        }

        /**
         * A new main scope is created each time this property is read.
         */
        override val coroutineScope: CoroutineScope
            get() = ThreadScopes.createMainScope()

    }

    /**
     * Defaults used when a request's source gives no timeout or retry limit. packetTimeout also
     * sets the polling interval in checkForTimeouts.
     */
    var packetTimeout = DEFAULT_PACKET_TIMEOUT
    var maxRetries = MAX_RETRIES
    /**
     * Read from the UART service once, when the scheduler is constructed.
     */
    var maxRequestsWithoutResponse = uartService.maxNumberOfRequestsWithoutAck

    /**
     * Its lock guards requestCounter, so each request gets a distinct timestamp that increases
     * with every call.
     */
    private val requestSeq = AtomicVar<Long>(0L)
    private var requestCounter = 0L
    private val requestsSentButNoAck = AtomicVar<ArrayList<CRPProtocolRequest<*>>>(ArrayList())

    private val requestQueue = RequestQueue()

    companion object {
        const val DEFAULT_PRIORITY = 1
        const val HIGH_PRIORITY = 10
        const val MAX_RETRIES = 3
        private val TAG = TextProtocolScheduler::class.simpleName!!
        private val DEFAULT_PACKET_TIMEOUT = 2.seconds
    }

    fun checkForTimeouts(): Task<Unit> {
        return Task {
            requestsSentButNoAck.withLockAsync {
                val firstRequest = it.firstOrNull()
                if (firstRequest != null) {
                    val info = firstRequest.userData as SchedulerInfo
                    if (!info.queued && !info.successful) {
                        val sentTime = info.lastSentTime
                        // The request's own timeout applies, for example 2 s by default: a request
                        // whose send ended 2.1 s ago is marked queued and retried.
                        if (sentTime != null && DateTime.now() - sentTime > info.packetTimeout) {
                            info.queued = true
                            return@withLockAsync firstRequest
                        }
                    }
                }

                return@withLockAsync null
            }?.let {
                retryRequestOrThrow(it, TimeoutException())
            }
            // Polling continues for as long as any request is in flight. With the default 2 s
            // timeout, the next check runs 500 ms later.
            val noMorePackets: Boolean = requestsSentButNoAck.withLockAsync { it.isEmpty() }

            // Check if we still have packets sent but not acknowledged.
            if (!noMorePackets) {
                Task.sleep(packetTimeout / 4).onSuccess {
                    checkForTimeouts()
                }
            }
        }
    }

    // Drops finished requests from the head of the list and restarts the timers of the rest.
    private fun cleanupRequests() {
        requestsSentButNoAck.withLockBlocking { list ->
            var removed = 0
            while (true) {
                val firstRequest = list.firstOrNull()
                val successful = (firstRequest?.userData as? SchedulerInfo)?.successful ?: false

                // Only a finished head is removed, so a finished request behind an unfinished one
                // stays in the list until everything ahead of it is done.
                if (successful || firstRequest?.completion?.isCompleted == true) {
                    list.removeAt(0)
                    removed++
                }else {
                    // Requests still waiting get their timers reset because they may have been
                    // waiting behind the removed ones. For example, a request sent alongside a
                    // head that took 1.8 s gets a fresh 2 s window instead of timing out 0.2 s
                    // later.
                    if (removed > 0) {
                        for(request in list) {
                            (request.userData as SchedulerInfo).lastSentTime = DateTime.now()
                        }
                    }
                    return@withLockBlocking
                }
            }
        }
    }

    /**
     * Called from the completion handler only when the request completes without an exception.
     */
    private fun markRequestAsSuccessful(protocolRequest: CRPProtocolRequest<Any>) {
        (protocolRequest.userData as? SchedulerInfo)?.successful = true
        if ((protocolRequest.userData as SchedulerInfo).sentTime != null) {
            val elapsed =
                DateTime.now().unixMillisLong - (protocolRequest.userData as SchedulerInfo).sentTime!!.unixMillisLong
            CoroutineLogger.debug(TAG, "Successful request $protocolRequest in $elapsed ms, LastSuccessful: ${(protocolRequest.userData as SchedulerInfo).lastSentTime}")
        } else {
            WrappedException(
                "Successful request that was never sent: $protocolRequest\n Debug: ${
                    protocolRequest.describeSource()
                }"
            ).reportError()
        }
        try {
            (protocolRequest.userData as SchedulerInfo).sendCancellationToken.cancel()
        } catch (e: UninitializedPropertyAccessException) {
            // Completed before a send token was assigned; nothing to cancel.
        }
        cleanupRequests()
    }

    private fun prepareProtocolRequest(
        protocolRequest: CRPProtocolRequest<*>,
        highPriority: Boolean
    ) {
        val si = SchedulerInfo()
        si.highPriority = highPriority
        // Per-request overrides from the request's source take precedence over the scheduler-wide
        // defaults.
        si.maxRetries = protocolRequest.requestSource.maxRetries ?: maxRetries
        si.packetTimeout = protocolRequest.requestSource.timeout ?: packetTimeout

        protocolRequest.userData = si
        protocolRequest.timestamp = requestSeq.withLockBlocking { ++requestCounter }
        // An explicitly set priority is kept; otherwise high-priority requests get 10 and others
        // get 1.
        if (protocolRequest.priority == null) {
            protocolRequest.priority = if (highPriority) HIGH_PRIORITY else DEFAULT_PRIORITY
        }
    }

    fun cancelRequests(reason: Throwable? = null) {
        val cancelReason = reason ?: BluetoothDisconnectedException(
            -1,
            BluetoothDisconnectedException.Reason.UNKNOWN,
            "Cancelling Requests due to unknown reason."
        )
        // Queued requests stay in the heap; their tokens are cancelled, so processElement discards
        // them when it reaches them.
        requestQueue.lockedQueue {
            toList()
        }.forEach {
            try {
                (it.element as CRPProtocolRequest<*>).cancellationToken.cancel(cancelReason)
            } catch (e: Throwable) {
                e.reportError()
            }
        }
        // Unfinished in-flight requests are copied out under the lock and then completed outside
        // it. The second isCompleted check skips any that finished in between.
        requestsSentButNoAck.withLockBlocking {
            list -> list.filter { !it.completion.isCompleted }
        }.forEach {
            if (!it.completion.isCompleted) {
                try {
                    it.completion.completeExceptionally(cancelReason)
                } catch (e: Throwable) {
                    e.reportError()
                }
            }
        }
    }

    fun getQueuedRequests(): Int {
        return requestQueue.lockedQueue {
            size
        }
    }

    internal fun getRequestById(id: MessageID): CRPProtocolRequest<*>? {
        return requestsSentButNoAck.withLockBlocking { list ->
            list.firstOrNull { r ->
                r.messageId == id
            }
        }
    }

    fun getSentRequestsWithoutResponse(): Int {
        return requestsSentButNoAck.withLockBlocking { it.size }
    }

    fun queueRequest(
        protocolRequest: CRPProtocolRequest<*>, highPriority: Boolean
    ): Task<Unit> {
        CoroutineLogger.debug(TAG, "Queueing request: $protocolRequest")
        prepareProtocolRequest(protocolRequest, highPriority)
        // A null cause means normal completion. Exceptional completions, including cancellations
        // from cancelRequests, do not mark the request successful.
        protocolRequest.completion.invokeOnCompletion {
            if (it == null) {
                markRequestAsSuccessful(protocolRequest)
            }
        }

        // The Task wraps the result of enqueueing. It does not wait for the request's response.
        return Task(requestQueue.enqueue(protocolRequest))
    }

    fun retryRequestOrThrow(protocolRequest: CRPProtocolRequest<*>, t: Throwable) {
        // If a request with the same message id is already waiting in the queue, a second failure
        // report, for example from both a send error and a timeout, is ignored.
        if (requestQueue.lockedQueue {
                any { r ->
                    (r.element as CRPProtocolRequest<*>).messageId == protocolRequest.messageId
                }
            }) return

        Platform.analytics.trackEvent("REQUEST_RETRY_ERROR", hashMapOf(
            "payload" to protocolRequest.payload.toString(),
            "request_string" to protocolRequest.toString(),
            "retry_count" to (protocolRequest.userData as SchedulerInfo).retryCount.toString(),
            "exception" to (t::class.simpleName ?: ""),
            "exc_message" to (t.message ?: ""),
            "exc_stack" to t.stack.joinToString()
        ))

        ProtocolRequestException(protocolRequest, t).reportError()

        val si = protocolRequest.userData as SchedulerInfo
        // With the default limit of 3, a request is sent at most four times before it fails.
        if (si.retryCount < si.maxRetries) {
            CoroutineLogger.debug(TAG, "Retry failed request: $protocolRequest")
            si.retryCount++
            si.queued = true
            // Requeue the failed request together with every request sent before it.
            val retryRequests = requestsSentButNoAck.withLockBlocking {
                // Every request sent before the failed one, plus the failed one itself, leaves the
                // in-flight list and goes back to the priority queue.
                list -> val requestIndex = list.indexOf(protocolRequest)
                val newRequests = list.slice(0..requestIndex)
                list.removeAll(newRequests)
                newRequests
            }
            requestQueue.enqueueAll(retryRequests)
        } else {
            CoroutineLogger.debug(TAG, "Exception for failed request: $protocolRequest")
            // When retries are exhausted, the request is removed from the in-flight list by
            // message id and completed with ProtocolRequestException wrapping the last error.
            requestsSentButNoAck.withLockBlocking { list -> list.removeAll { r -> r.messageId == protocolRequest.messageId } }
            if (!protocolRequest.completion.isCompleted)
                protocolRequest.completion.completeExceptionally(
                    ProtocolRequestException(
                        protocolRequest,
                        t
                    )
                )
        }
        cleanupRequests()
    }
}
