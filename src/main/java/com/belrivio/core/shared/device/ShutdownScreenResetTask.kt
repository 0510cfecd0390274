/*
 * Task step that clears impl.shutdownScreenShowing on completion. It ignores the task and its
 * result.
 */
package com.belrivio.core.shared.device

import com.belrivio.core.shared.promise.Task

internal class ShutdownScreenResetTask(private val impl: BELRIVIODeviceImpl) : (Task<*>) -> Unit {

    override fun invoke(task: Task<*>) {
        impl.shutdownScreenShowing = false
    }
}
