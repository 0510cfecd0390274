/*
 * Asks listeners whether the device should hand over and ANDs each answer into the caller's
 * BooleanRef. A true start stays true only if all agree, so the answers true, false, true end
 * false.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.BELRIVIODevice
import kotlin.jvm.internal.Ref.BooleanRef

internal class HandoverCheck(private val result: BooleanRef, private val device: BELRIVIODevice) :
    (DeviceListener) -> Unit {

    override fun invoke(listener: DeviceListener) {
        notifyHandoverCheck(listener)
    }

    fun notifyHandoverCheck(listener: DeviceListener) {
        // every listener is asked, even after one has refused
        result.element =
            listener.deviceShouldHandover(
                device
            ) && result.element
    }
}
