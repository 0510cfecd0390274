/*
 * Holds a device and one received Event, and when applied to a DeviceListener passes both
 * unchanged to didReceiveEvent; invoke and notifyReceiveEvent do the same thing.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.textprotocol.event.Event

internal class ReceiveEventNotifier(private val device: BELRIVIODevice, private val event: Event) :
    (DeviceListener) -> Unit {

    override fun invoke(listener: DeviceListener) {
        notifyReceiveEvent(listener)
    }

    fun notifyReceiveEvent(listener: DeviceListener) {
        listener.didReceiveEvent(device, event)
    }
}
