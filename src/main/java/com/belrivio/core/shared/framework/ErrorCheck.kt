package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.BELRIVIODevice
import kotlin.jvm.internal.Ref.BooleanRef

/** Notifies listeners of an error until one of them returns `true`; [result] then stays `true`. */
internal class ErrorCheck(private val result: BooleanRef, private val device: BELRIVIODevice, private val error: Throwable) :
    (DeviceListener) -> Unit {

    override fun invoke(listener: DeviceListener) {
        notifyError(listener)
    }

    fun notifyError(listener: DeviceListener) {
        // The || short-circuits, so onError is skipped once result is true. Start result at false
        // so that the first listener is asked.
        result.element = result.element || listener.onError(device, error)
    }
}
