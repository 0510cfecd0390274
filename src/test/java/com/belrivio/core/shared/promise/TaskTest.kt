/*
 * Checks that a Task delivers its result or error, that cancelAfter cancels a running task, and
 * that CancellationToken passes cancellation from parent to child. The tasks settle
 * asynchronously, so each test drives the main looper with idleUntil until its callbacks have run.
 * Each test builds its own tasks and tokens, so no state passes from one test to the next.
 */
package com.belrivio.core.shared.promise

import com.belrivio.core.shared.device.idleUntil
import com.belrivio.core.shared.device.settle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskTest {
    @Test
    fun taskDeliversItsResultOrItsErrorAndCompletesOnTheMainThreadItStartedOn() {
        var result: Int? = null
        var error: Throwable? = null
        var completedOnMain: Boolean? = null
        // onComplete is chained after onSuccess, and completedOnMain records whether that last
        // callback ran on the main thread.
        Task<Int> { 41 + 1 }.onSuccess { result = it }.onComplete { completedOnMain = ThreadScopes.isMainThread() }
        Task<Int> { throw IllegalStateException("broken") }.onError { error = it }
        // The two tasks finish in no fixed order, so the wait ends only once all three captured
        // values are set.
        idleUntil { result != null && error != null && completedOnMain != null }
        assertEquals(42, result)
        assertTrue(error is IllegalStateException)
        assertEquals(true, completedOnMain)
    }

    @Test
    fun cancelAfterStopsASleepingTask() {
        val task = Task.sleepMillis(10_000).cancelAfter(100)
        // The state is read before the looper runs, so the 100 ms cancel has not fired yet and the
        // 10 s sleep is still in progress.
        assertEquals(TaskState.IN_PROGRESS, task.state)
        idleUntil { task.isComplete() }
        assertEquals(TaskState.CANCELLED, task.state)
    }

    @Test
    fun aWrappedDeferredCancelledLaterFailsTheTask() {
        val deferred = CompletableDeferred<Int?>()
        val task = Task<Int>(deferred)
        // The deferred is cancelled only after the Task wraps it, so the cancellation must still
        // reach the task and fail it with a CancellationException.
        deferred.cancel()
        assertTrue(task.settle().exceptionOrNull() is CancellationException)
    }

    @Test
    fun cancellingAParentTokenCancelsTheChild() {
        val parent = CancellationToken()
        val child = CancellationToken(parent)
        var reason: Throwable? = null
        child.listen { reason = it }
        // The TimeoutException given to the parent is the reason the child's listener must
        // receive.
        parent.cancel(TimeoutException())
        assertTrue(child.isCancellationRequested())
        assertTrue(reason is TimeoutException)
    }

    @Test
    fun aCancelledChildNoLongerListensToItsParent() {
        val parent = CancellationToken()
        CancellationToken(parent).cancel()
        // Cancelling the child on its own has to remove the listener it added to the parent, so
        // the parent's list ends empty.
        assertTrue(parent.listeners.isEmpty())
    }
}
