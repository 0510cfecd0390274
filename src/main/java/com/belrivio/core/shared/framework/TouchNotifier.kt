/*
 * Holds a device, the touch coordinates, a pointer value and a TouchEvent, and when applied to a
 * DeviceListener passes them to didTouch exactly as given, with no scaling or range check.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.textprotocol.event.TouchEvent

internal class TouchNotifier(
    private val device: BELRIVIODevice,
    private val x: Double,
    private val y: Double,
    private val pointer: Int,
    private val event: TouchEvent
) : (DeviceListener) -> Unit {

    override fun invoke(listener: DeviceListener) {
        notifyTouch(listener)
    }

    fun notifyTouch(listener: DeviceListener) {
        listener.didTouch(device, x, y, pointer, event)
    }
}
