/*
 * Guards one value behind a coroutine mutex so callers reach it only inside a locked block. Both
 * entry points lock the inner Mutex directly and release it in finally even when the block throws,
 * logging around that section when a name is set.
 */
package com.belrivio.core.shared.data

import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.runWithContext

public class AtomicVar<T>(
    data: T,
    public val name: String? = null,
) {
    private val value: T = data
    private val mutex: AtomicMutex = AtomicMutex()

    private fun logLock() {
        name?.let { name ->
            CoroutineLogger.debug("AtomicVar", "Lock ${hashCode()}: $name")
        }
    }

    private fun logUnlock() {
        name?.let { name ->
            CoroutineLogger.debug("AtomicVar", "UnLock ${hashCode()}: $name")
        }
    }

    public val isLocked: Boolean get() = mutex.isLocked

    /**
     * The kotlinx Mutex is not reentrant, so calling either locked method on the same instance
     * from inside block suspends forever.
     */
    public suspend fun <R> withLockAsync(block: suspend (T) -> R): R {
        return with(mutex.mutex) {
            try {
                logLock()
                lock()
                try {
                    block(value)
                } finally {
                    unlock()
                }
            } finally {
                logUnlock()
            }
        }
    }

    public fun <R> withLockBlocking(block: (T) -> R): R {
        // Hands the suspending lock-and-run sequence to runWithContext so non-suspending callers
        // get the block's result.
        return runWithContext {
            with(mutex.mutex) {
                try {
                    logLock()
                    lock()
                    try {
                        block(value)
                    } finally {
                        unlock()
                    }
                } finally {
                    logUnlock()
                }
            }
        }
    }

}
