/*
 * Serializes work across coroutines: withLock suspends until the wrapped Mutex is free, runs the
 * block, and always releases it afterwards.
 */
package com.belrivio.core.shared.data

import kotlinx.coroutines.sync.Mutex

public class AtomicMutex {
    public val mutex: Mutex = Mutex()

    public val isLocked: Boolean get() = mutex.isLocked

    public suspend inline fun <R> withLock(block: () -> R): R {
        mutex.lock()
        try {
            return block()
        } finally {
            mutex.unlock()
        }
    }

}
