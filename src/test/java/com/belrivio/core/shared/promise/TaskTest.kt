package com.belrivio.core.shared.promise

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TaskTest {
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun taskDeliversItsResultOrItsErrorOnTheMainLooper() {
        var result: Int? = null
        var error: Throwable? = null
        Task<Int> { 41 + 1 }.onSuccess { result = it }
        Task<Int> { throw IllegalStateException("broken") }.onError { error = it }
        idle()
        assertEquals(42, result)
        assertTrue(error is IllegalStateException)
    }

    @Test
    fun cancelAfterStopsASleepingTask() {
        val task = Task.sleepMillis(10_000).cancelAfter(100)
        idle(50)
        assertEquals(TaskState.IN_PROGRESS, task.state)
        idle(100)
        assertEquals(TaskState.CANCELLED, task.state)
    }

    @Test
    fun cancellingAParentTokenCancelsTheChild() {
        val parent = CancellationToken()
        val child = CancellationToken(parent)
        var reason: Throwable? = null
        child.listen { reason = it }
        parent.cancel(TimeoutException())
        assertTrue(child.isCancellationRequested())
        assertTrue(reason is TimeoutException)
    }
}
