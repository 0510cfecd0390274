/*
 * Task step that restores the screen saved before the shutdown screen and clears
 * shutdownScreenShowing once that layout completes.
 */
package com.belrivio.core.shared.device

import com.belrivio.core.shared.promise.Task

internal class RestoreLayoutTask(private val impl: BELRIVIODeviceImpl) : (Task<*>) -> Unit {
    override fun invoke(task: Task<*>) {
        // With no saved screen nothing happens, and the flag keeps its value.
        impl.screenBeforeShutdownScreen?.let { origScreen ->
            impl.setLayout(origScreen)
                    .onComplete(ShutdownScreenResetCallback(impl))

        }
    }
}
