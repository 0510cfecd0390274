/*
 * Runs a suspending block, or wraps an existing Deferred or a group of subtasks, and exposes the
 * outcome through await, result, state and the onComplete, onError and onSuccess callbacks.
 * waitForResult is the single point where the outcome is read: under a mutex it awaits once and
 * stores the value in _result or the failure in internalError, then sets gotResult. Cancellation
 * runs both ways between the task and its CancellationToken. A token listener calls cancel, and
 * cancel forwards to the token and to the promise or the subtasks. Timers from cancelAfter live in
 * a separate scope that is cancelled once the result is in.
 */
package com.belrivio.core.shared.promise

import com.soywiz.klock.DateTime
import com.soywiz.klock.TimeSpan
import com.soywiz.korio.lang.Closeable
import app.error.StackTraceFactory
import app.error.appendBoundaryStack
import app.error.reportError
import app.errors.FatalException
import kotlin.time.Duration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class Task<T> {
    /**
     * Set only by waitForResult on success, so it stays null after a failure or cancellation.
     */
    private var _result: T? = null
    private var cancellationTokenListener: Closeable? = null
    private var cancelledInternal = false
    private var gotResult: Boolean = false
    /**
     * Holds the first failure. cancel and waitForResult write it only when nothing is stored yet,
     * so await, result and onError all report the same error.
     */
    private var internalError: Throwable? = null
    val created: DateTime = DateTime.now()
    /**
     * Kept apart from scope so that cancelling it after the result stops pending cancelAfter
     * timers without touching callbacks launched in scope.
     */
    private val cancellationScope: CoroutineScope = ThreadScopes.createMainScope()
    private val startedOnMainThread: Boolean = ThreadScopes.isMainThread()
    private val supervisor = SupervisorJob()
    private val mutex = Mutex()
    /**
     * Captured when the task is created and appended to errors under a boundary marker, so traces
     * also show where the task was made.
     */
    internal val stack: Array<Any?> = StackTraceFactory.INSTANCE.captureStack()
    /**
     * The SupervisorJob keeps one failing callback coroutine from cancelling its siblings.
     */
    val scope: CoroutineScope = ThreadScopes.createMainScope() + supervisor
    val cancellationToken: CancellationToken
    private val promise: Deferred<Any?>?
    private val multiTaskPromise: List<Deferred<Any?>>?
    private var subTasks: Array<out Task<*>?>? = null

    @JvmOverloads
    constructor(
        cancellationToken: CancellationToken? = null,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        runnable: suspend Task<T>.(Task<T>) -> T
    ) {
        this.cancellationToken = cancellationToken ?: CancellationToken()

        val p = CompletableDeferred<Any?>()
        promise = p

        // The runnable's errors are caught and put into p, so the async job itself never fails;
        // awaiting p rethrows them. A CancellationException thrown here makes p read as cancelled.
        val job = scope.async(supervisor, start) {
            try {
                val result = runnable(this@Task, this@Task)
                p.complete(result)
            } catch (e: Throwable) {
                e.appendBoundaryStack(this@Task.stack, "--- TASK BOUNDARY ---")
                p.completeExceptionally(e)
            }
        }
        // With CoroutineStart.LAZY the job would wait to be started; this call begins it in every
        // case.
        job.start()

        multiTaskPromise = null

        // Must come after promise and multiTaskPromise are assigned, because it throws
        // FatalException while both are null.
        synchronizeCancellationListeners()
    }

    private fun isMultiple(): Boolean {
        return multiTaskPromise != null
    }

    @JvmOverloads
    constructor(promise: Deferred<T?>, cancellationToken: CancellationToken? = null) {
        this.cancellationToken = cancellationToken ?: CancellationToken()

        this.promise = promise
        this.multiTaskPromise = null

        synchronizeCancellationListeners()
    }

    /**
     * Only entries with a promise add a Deferred to the awaited list. Null entries and combined
     * tasks, whose promise is null, are left out of that list but stay in subTasks for
     * cancellation.
     */
    private constructor(tasks: List<Task<*>?>) {
        cancellationToken = CancellationToken()
        this.subTasks = tasks.toTypedArray()
        this.multiTaskPromise = tasks.mapNotNull { it?.promise }.toList()
        promise = null

        // Any error is forwarded to every subtask, so the remaining ones are cancelled.
        this.onError { error ->
            subTasks?.forEach { it?.cancel(error) }
        }

        synchronizeCancellationListeners()

    }

    private fun synchronizeCancellationListeners() {
        if (promise == null && multiTaskPromise == null) {
            throw FatalException("Promise not Set. Please set promise before resetting CancellationToken")
        }

        // The task can already read as cancelled here, for example when the wrapped Deferred was
        // cancelled before this constructor ran. Then the error is recorded and the token is
        // cancelled instead of listened to.
        if (cancelled) {
            val error = promise?.getCompletionExceptionOrNull() ?: CancellationException("Cancelled")
            internalError = error
            cancellationToken.cancel(error)
            return
        }

        // Closing the previous listener keeps a task from holding two listeners on its token.
        cancellationTokenListener?.close()
        cancellationTokenListener =
            cancellationToken.listen {
                cancel(it)
            } as Closeable
    }

    /**
     * Emits exactly one value. An error from await reaches the collector.
     */
    fun asFlow(): Flow<T?> {
        return flow {
            emit(await())
        }
    }

    suspend fun await(): T {
        waitForResult()
        if (internalError != null) {
            throw internalError!!
        }

        @Suppress("UNCHECKED_CAST")
        return _result as T
    }

    fun cancel() {
        this.cancel(CancellationException("Cancelled"))
    }

    /**
     * The first call wins: later calls, and the re-entrant call made by the token listener after
     * cancellationToken.cancel, return at once. For example, a cancelAfter timeout passes a
     * TimeoutException. internalError and the token keep that exception, while the Deferred gets
     * CancellationException("Cancelled", timeout).
     */
    fun cancel(throwable: Throwable = CancellationException("Cancelled")) {
        if (isComplete() || cancelled) return
        cancelledInternal = true
        internalError = throwable

        val e = throwable as? CancellationException ?: CancellationException("Cancelled", throwable)
        e.appendBoundaryStack(stack, "--- TASK BOUNDARY ---")

        if (isMultiple()) {
            subTasks?.forEach {
                it?.cancel(throwable)
            }
        } else promise?.cancel(e)

        cancellationToken.cancel(throwable)
    }

    fun cancelAfter(time: TimeSpan): Task<T> {
        return cancelAfter(time, TimeoutException("Cancelled"))
    }

    fun cancelAfter(time: Duration): Task<T> {
        // Fractions are dropped, so 1.9 ms becomes 1 ms.
        return cancelAfter(time.inWholeMilliseconds, TimeoutException("Cancelled"))
    }

    fun cancelAfter(time: Duration, throwable: Throwable): Task<T> {
        return cancelAfter(time.inWholeMilliseconds, throwable)
    }

    fun cancelAfter(ms: Long): Task<T> {
        return cancelAfter(ms, TimeoutException("Cancelled"))
    }

    fun cancelAfter(ms: Long, throwable: Throwable = TimeoutException("Cancelled")): Task<T> {
        return cancelAfter(TimeSpan(ms.toDouble()), throwable)
    }

    /**
     * If waitForResult finishes first, it cancels cancellationScope and the delay ends with a
     * CancellationException, which is ignored. After the result the launch lands in a scope that
     * is already cancelled, so the timer never fires.
     */
    fun cancelAfter(time: TimeSpan, throwable: Throwable = TimeoutException("Cancelled")): Task<T> {
        cancellationScope.launch {
            try {
                delay(time.millisecondsLong)
                this@Task.cancel(throwable)
            } catch (e: Throwable) {
                if (e is CancellationException) return@launch
                e.appendBoundaryStack(stack, "--- TASK BOUNDARY ---")
                e.reportError()
            }
        }
        return this
    }

    /**
     * The listener is closed when this task completes, so the other token stops reaching this
     * task.
     */
    fun cancelOn(task: Task<*>?): Task<T> {
        val listener = task?.cancellationToken?.listen { this.cancel(it) }
        this.onComplete { listener?.close() }
        return this
    }

    fun cancelOn(cancellationToken: CancellationToken?): Task<T> {
        val listener = cancellationToken?.listen { this.cancel(it) }
        this.onComplete { listener?.close() }
        return this
    }

    fun isCancelled(): Boolean {
        return cancelled
    }

    /**
     * True after an explicit cancel, when the single promise completed as cancelled with a
     * CancellationException, or when any subtask reads as cancelled.
     */
    val cancelled: Boolean
        get() {
            if (cancelledInternal) return true
            if (!isMultiple()) {
                val p = promise
                if ((p?.isCompleted == true)
                    && (p.isCancelled)
                    && (p.getCompletionExceptionOrNull() is CancellationException)
                ) {
                    return true
                }
            }
            if (isMultiple()) {
                val subs = subTasks
                if (subs?.any { it?.cancelled == true } == true) return true
            }
            return false
        }

    /**
     * Runs whatever the outcome. Tasks created on the main thread post the callback there. A
     * direct call reports the callback's exceptions rather than throwing them.
     */
    fun onComplete(completeCallback: (Task<T>) -> Unit): Task<T> {
        scope.launch {
            try {
                waitForResult()
                if (startedOnMainThread) {
                    ThreadScopes.postToMain {
                        completeCallback(this@Task)
                    }
                } else {
                    completeCallback(this@Task)
                }
            } catch (e: Throwable) {
                e.appendBoundaryStack(stack, "--- TASK BOUNDARY ---")
                e.reportError()
            }
        }

        return this
    }

    fun onError(errorCallback: (Throwable) -> Unit): Task<T> {
        scope.launch {
            try {
                waitForResult()
                // Runs only when waiting stored an error, including a cancellation error.
                if (internalError != null) errorCallback(internalError!!)
            } catch (e: Throwable) {
                e.appendBoundaryStack(stack, "--- TASK BOUNDARY ---")
                e.reportError()
            }
        }

        return this
    }

    fun onSuccess(doneCallback: (T?) -> Unit): Task<T> {
        scope.launch {
            try {
                waitForResult()
                // The value passed may be null when T allows it.
                if (internalError == null) doneCallback(_result)
            } catch (e: Throwable) {
                e.appendBoundaryStack(stack, "--- TASK BOUNDARY ---")
                e.reportError()
            }
        }
        return this
    }

    /**
     * The mutex serializes await and all callbacks. The first caller awaits, and later ones see
     * gotResult and return. Errors are stored, not thrown, so callers must check internalError.
     */
    suspend fun waitForResult() {
        mutex.withLock {
            try {
                // A cancelled task skips awaiting, but the finally block still runs, so gotResult
                // becomes true and await() throws the stored cancellation error.
                if (cancelled || gotResult) {
                    if (!gotResult && internalError == null) {
                        internalError = promise?.getCompletionExceptionOrNull() ?: CancellationException("Cancelled")
                    }
                    return
                }

                _result = combinedAwait()
            } catch (e: Throwable) {
                if (internalError == null) internalError = e
            } finally {
                // Finishing releases the token listener and stops pending cancelAfter timers.
                cancellationTokenListener?.close()
                if (!gotResult) {
                    gotResult = true
                    cancellationScope.cancel(CancellationException("Got result"))
                }
            }
        }
    }

    /**
     * For a group, awaitAll returns the results in the order of the awaited list and fails on the
     * first failure. The cast to T fits the List<*> that whenTasks declares.
     */
    private suspend fun combinedAwait(): T {
        if (isMultiple()) {
            val multiTaskPromise = multiTaskPromise
                ?: throw FatalException("Promise is null in Task $this, but should be set.")
                    .appendBoundaryStack(stack, "--- TASK BOUNDARY ---")
            return multiTaskPromise.awaitAll() as T
        }
        val promise = promise
            ?: throw FatalException("Promise is null in Task $this, but should be set.")
                .appendBoundaryStack(stack, "--- TASK BOUNDARY ---")
        return promise.await() as T
    }

    fun onComplete(taskCallback: TaskMarker): Task<T> {
        return onComplete { taskCallback.invoke(it) }
    }

    fun onComplete(taskCallback: DeferredMarker): Task<T> {
        return onComplete { taskCallback.invoke(it) }
    }

    fun onSuccess(doneCallback: DeferredMarker): Task<T> {
        return onSuccess { doneCallback.invoke(it) }
    }

    fun onError(failCallback: ResultMarker): Task<T> {
        return onError { failCallback.invoke(it) }
    }

    fun throwIfCancel() {
        cancellationToken.throwIfCancel()
    }

    /**
     * Does not suspend. It reads only what waitForResult stored and throws FatalException while
     * the task is still running.
     */
    val result: T?
        get() {
            if (!isComplete()) throw FatalException("You cannot call result if Task did not finish yet. Please use await or onComplete.")
            if (internalError != null) {
                throw internalError!!
            }

            return _result
        }

    /**
     * IN_PROGRESS until complete; then CANCELLED, ERROR when the task or a subtask failed, or
     * SUCCESS.
     */
    val state: TaskState
        get() = when {
            !isComplete() -> TaskState.IN_PROGRESS
            cancelled -> TaskState.CANCELLED
            internalError != null || promise?.getCompletionExceptionOrNull() != null ||
                multiTaskPromise?.any { it.getCompletionExceptionOrNull() != null } == true -> TaskState.ERROR
            else -> TaskState.SUCCESS
        }

    /**
     * A group with no Deferreds counts as complete at once, so whenTasks of an empty list is
     * complete immediately.
     */
    fun isComplete(): Boolean {
        if (cancelled) return true
        if (gotResult) return true
        if (isMultiple()) {
            val multi = multiTaskPromise ?: return false
            if (multi.isEmpty()) return true
            return multi.all { it.isCompleted }
        } else {
            val p = promise
            return p?.isCompleted ?: false
        }
    }

    companion object {
        const val TAG = "Task"

        @JvmStatic
        fun createUnitTask(): Task<Unit> {
            return Task {}
        }

        @JvmStatic
        fun interval(ms: Long, callback: suspend (Task<*>) -> Unit): Task<Unit> {
            // The first callback runs only after the first sleep, for example after 500 ms when ms
            // is 500. The sleep is tied to this task through cancelOn, so cancelling the interval
            // also cuts the current wait short. The loop ends only through cancellation.
            return Task {
                while (!cancellationToken.isCancellationRequested()) {
                    throwIfCancel()
                    sleep(ms).cancelOn(this).await()
                    callback(this)
                }
            }
        }

        @JvmStatic
        fun interval(time: TimeSpan, callback: suspend (Task<*>) -> Unit): Task<Unit> {
            return interval(time.millisecondsLong, callback)
        }

        @JvmStatic
        fun interval(time: Duration, callback: suspend (Task<*>) -> Unit): Task<Unit> {
            return interval(time.inWholeMilliseconds, callback)
        }

        @JvmStatic
        fun sleep(ms: Long): Task<Unit> {
            return Task {
                throwIfCancel()

                // The delay runs as a child of the sleep task's scope. The listener cancels it
                // when the token is cancelled, and the finally closes the listener however join
                // ends.
                val job = scope.launch { delay(ms) }
                val listener = cancellationToken.listen {
                    job.cancel()
                }

                try {
                    job.join()
                } finally {
                    listener.close()
                }
            }
        }

        @JvmStatic
        fun sleep(time: Duration): Task<Unit> {
            // An infinite Duration fails the task at once instead of waiting forever.
            return if (time.isInfinite()) {
                Task {
                    throw Exception("Infinite sleep will never succeed.")
                }
            } else {
                sleep(time.inWholeMilliseconds)
            }
        }

        @JvmStatic
        fun sleep(time: TimeSpan): Task<Unit> {
            return sleep(time.millisecondsLong)
        }

        @JvmStatic
        fun whenTasks(tasks: Collection<Task<*>>): Task<List<*>> {
            return Task(tasks.toList())
        }

        @JvmStatic
        fun waitForAll(tasks: Collection<Task<*>?>): Task<Unit> {
            // Waits for each task in turn. Failed or cancelled tasks do not fail this one, because
            // waitForResult stores errors instead of throwing them. Null entries are skipped.
            return Task {
                for (task in tasks) {
                    task?.waitForResult()
                }
            }
        }

        @JvmStatic
        fun waitForAll(vararg tasks: Task<*>?): Task<Unit> {
            return waitForAll(tasks.toList())
        }

        // The names callers use for the overloads above.
        @JvmStatic fun sleepMillis(ms: Long): Task<Unit> = sleep(ms)
        @JvmStatic fun sleepTimeSpan(time: TimeSpan): Task<Unit> = sleep(time)
        @JvmStatic fun sleepDuration(time: Duration): Task<Unit> = sleep(time)
        @JvmStatic fun delay(time: TimeSpan): Task<Unit> = sleep(time)
        @JvmStatic fun intervalTimeSpan(time: TimeSpan, callback: suspend (Task<*>) -> Unit): Task<Unit> = interval(time, callback)
        @JvmStatic fun whenAll(tasks: Collection<Task<*>>): Task<List<*>> = whenTasks(tasks)
    }
}
