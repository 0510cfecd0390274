/*
 * Tells listeners the device will shut down, passing the shutdown flag, and ANDs each answer into
 * the caller's BooleanRef. A true start survives only if every listener returns true, so the
 * answers true, true, false end false.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.BELRIVIODevice
import kotlin.jvm.internal.Ref.BooleanRef

internal class WillShutdownCheck(
    private val result: BooleanRef,
    private val device: BELRIVIODevice,
    private val shutdown: Boolean
) : (DeviceListener) -> Unit {

    override fun invoke(listener: DeviceListener) {
        notifyWillShutdown(listener)
    }

    fun notifyWillShutdown(listener: DeviceListener) {
        // every listener is notified, even after one has refused
        result.element =
            listener.deviceWillShutdown(
                device,
                shutdown
            ) && result.element
    }
}
