package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.BELRIVIODevice

/** Notifies a single listener of an error and returns what its `onError` returns. */
internal class ErrorNotifier(private val device: BELRIVIODevice, private val error: Throwable) :
    (DeviceListener) -> Boolean {

    /**
     * Unlike ErrorCheck, results are not combined here, so the caller decides what each returned
     * Boolean means.
     */
    override fun invoke(listener: DeviceListener) = notifyErrorResult(listener)

    fun notifyErrorResult(listener: DeviceListener) = listener.onError(device, error)
}
