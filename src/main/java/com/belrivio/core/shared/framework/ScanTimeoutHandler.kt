/*
 * Timeout action that cancels the task with a device-not-found error, skipping tasks that are
 * already cancelled so cancel is not repeated.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.exception.bluetooth.DeviceErrorException
import com.belrivio.core.shared.promise.Task

class ScanTimeoutHandler(private val task: Task<*>) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        if (!task.cancelled) {
            task.cancel(DeviceErrorException("Could not find device in time."))
        }
    }
}
