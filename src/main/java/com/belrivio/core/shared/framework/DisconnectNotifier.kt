/*
 * Holds a device and the disconnect reason, and when applied to a DeviceListener reports both
 * through didDisconnect; every listener it is applied to gets the same reason.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException

internal class DisconnectNotifier(private val device: BELRIVIODevice, private val reason: BluetoothDisconnectedException.Reason) :
    (DeviceListener) -> Unit {

    override fun invoke(listener: DeviceListener) {
        notifyDisconnect(listener)
    }

    fun notifyDisconnect(listener: DeviceListener) {
        listener.didDisconnect(device, reason)
    }
}
