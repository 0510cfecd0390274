package com.belrivio.core.shared.promise

import com.belrivio.core.shared.data.AtomicFactory.atomicOf
import com.soywiz.korio.concurrent.atomic.KorAtomicBase
import app.error.reportError
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Suppress("NON_EXPORTABLE_TYPE")
class CancellationToken(parent: CancellationToken? = null) {
    private val cancellationException: KorAtomicBase<Throwable?> = atomicOf<Throwable?>(null)

    internal var listeners: List<CancellationHandler> = listOf()
    internal val mutex = Mutex()

    init {
        // Parent cancellation flows to this token with the parent's exception; cancelling this
        // token never cancels the parent.
        // Once this token is cancelled, its listener is removed from the parent.
        parent?.listen { cancel(it) }?.let { registration -> listen { registration.close() } }
    }

    @JvmOverloads
    fun cancel(cancellationException: Throwable = CancellationException("Cancelled")) {
        // Makes repeated cancel calls return without notifying listeners a second time.
        if (isCancellationRequested()) return
        // The first stored exception wins; later calls never replace it.
        var snapshot: List<CancellationHandler>? = null
        runWithContext {
            mutex.withLock {
                if (this@CancellationToken.cancellationException.compareAndSet(null, cancellationException)) {
                    snapshot = listeners
                }
            }
        }

        // A failing listener is reported, and the remaining listeners still run.
        snapshot?.forEach {
            try {
                it.cancel(cancellationException)
            } catch (t: Throwable) {
                t.reportError()
            }
        }
    }

    fun isCancellationRequested(): Boolean {
        return cancellationException.value != null
    }

    /**
     * Registers [listener]; it is invoked at once if cancellation was already requested.
     */
    fun listen(listener: CancellationHandler): DisposableHandle {
        // A late listener is still added below and is then called at once.
        var late = false

        runWithContext {
            mutex.withLock {
                late = isCancellationRequested()
                // The list is replaced rather than mutated, so a running cancel loop keeps a
                // stable list.
                listeners = listeners.toMutableList().apply {
                    add(listener)
                }
            }
        }

        if (late) {
            listener.cancel(cancellationException.value!!)
        }

        return object : DisposableHandle {
            override fun close() {
                runWithContext {
                    mutex.withLock {
                        listeners = listeners.toMutableList().apply { remove(listener) }
                    }
                }
            }
        }
    }

    /**
     * Throw a [Throwable] if [isCancellationRequested] is triggered
     */
    fun throwIfCancel() {
        if (isCancellationRequested()) {
            // Rethrows the same stored instance on every call.
            throw cancellationException.value!!
        }
    }

    /**
     * Listens for cancellation with a plain callback, see [listen]
     */
    fun listen(callback: (Throwable) -> Unit): DisposableHandle {
        return listen(CancellationHandler {
            callback(it)
        })
    }
}
