/*
 * Task step that fires a vibrator burst through impl.api and does not wait on that call or check
 * its result.
 */
package com.belrivio.core.shared.device

import com.belrivio.core.shared.promise.Task

internal class VibratorBurstTask(private val impl: BELRIVIODeviceImpl) : (Task<*>) -> Unit {
    override fun invoke(task: Task<*>) {
        impl.api.triggerVibratorBurst(2, 200, 100, 100)
    }
}
