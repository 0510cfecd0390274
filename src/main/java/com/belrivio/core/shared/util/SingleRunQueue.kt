/*
 * Runs queued elements one at a time on a subclass-supplied scope and gives each caller a Deferred
 * that completes with the element's result or its exception. enqueue and enqueueAll add elements
 * under queueMutex and then call processQueueIfNeeded. That method uses the isRunning flag and
 * runMutex to launch at most one worker, which loops over peek() until it returns null. When the
 * worker ends it checks the queue again and restarts after 10 ms if it is not empty, so elements
 * added during shutdown are still processed.
 */
package com.belrivio.core.shared.util

import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.runBlocking
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A SingleRunQueue guarantees that its requests are processed in request order, without running in parallel to itself
 */
public abstract class SingleRunQueue<T : Any, R> {
    public abstract val coroutineScope: CoroutineScope

    protected abstract var queue: Queue

    private var isRunning: Boolean = false
    private val queueMutex: Mutex = Mutex()
    private val runMutex: Mutex = Mutex()

    protected abstract fun onError(t: Throwable)

    protected abstract suspend fun processElement(element: T): R?

    private suspend fun processQueue() {
        while (true) {
            // queueMutex is held only while peek runs, so enqueue can add elements while
            // processElement is working.
            val queueElement = accessQueueWithMutex { peek() } ?: break
            val deferred = queueElement.deferred

            try {
                // A failure completes only this element's Deferred exceptionally, and the loop
                // moves on to the next element.
                @Suppress("UNCHECKED_CAST") val result = processElement(queueElement.element as T)
                deferred.complete(result)
            } catch (e: Throwable) {
                deferred.completeExceptionally(e)
            }
        }
    }

    private fun processQueueIfNeeded() {
        if (!isRunning) {
            isRunning = true
            coroutineScope.launch {
                try {
                    runMutex.withLock {
                        try {
                            processQueue()
                        } catch (e: Throwable) {
                            CoroutineLogger.debug(
                                this::class.simpleName!!,
                                "Got error ${e.message} in Queue"
                            )
                        } finally {
                            // Cleared before runMutex is released, so the restart check below can
                            // launch a fresh worker.
                            isRunning = false
                        }
                    }

                    val isQueueEmpty = accessQueueWithMutex { isEmpty() }
                    if (!isQueueEmpty) {
                        delay(10)
                        processQueueIfNeeded()
                    }
                } catch (t: Throwable) {
                    onError(t)
                }
            }
        }
    }

    /**
     * Runs block with the Queue as receiver while queueMutex is held and returns its value, so it
     * can be called from non-suspending code.
     */
    public fun <S> accessQueueWithMutex(block: Queue.() -> S): S = runBlocking {
        queueMutex.withLock {
            block(queue)
        }
    }

    public fun enqueue(element: T): Deferred<R?> {
        val queueElement = QueueElement(element = element, deferred = CompletableDeferred())

        accessQueueWithMutex {
            add(queueElement)
        }

        processQueueIfNeeded()

        @Suppress("UNCHECKED_CAST")
        return queueElement.deferred as Deferred<R?>
    }

    /**
     * All elements are added in one locked section, so they stay together in input order; an empty
     * collection returns an empty list.
     */
    public fun enqueueAll(redoRequests: Collection<T>): List<Deferred<R?>> {
        val list = redoRequests.map {
            QueueElement(element = it, deferred = CompletableDeferred())
        }

        accessQueueWithMutex {
            list.forEach {
                add(it)
            }
        }

        processQueueIfNeeded()

        @Suppress("UNCHECKED_CAST")
        return list.map {
            it.deferred
        } as List<Deferred<R?>>
    }

    /**
     * Element and result are stored untyped so that Queue need not be generic; enqueue and
     * enqueueAll cast the Deferred back to R?.
     */
    public data class QueueElement(val element: Any?, val deferred: CompletableDeferred<Any?>)

    public interface Queue {
        fun peek(): QueueElement?
        fun add(element: QueueElement)
        fun isEmpty(): Boolean
    }
}
