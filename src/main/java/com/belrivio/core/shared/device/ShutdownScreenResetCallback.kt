/*
 * Completion callback that clears impl.shutdownScreenShowing, whatever the outcome of the finished
 * task.
 */
package com.belrivio.core.shared.device

import com.belrivio.core.shared.promise.Task

internal class ShutdownScreenResetCallback(private val impl: BELRIVIODeviceImpl) :
        (Task<*>) -> Unit {
    override fun invoke(task: Task<*>) {
        impl.shutdownScreenShowing = false
    }
}
