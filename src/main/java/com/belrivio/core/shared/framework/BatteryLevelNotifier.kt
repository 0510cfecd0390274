/*
 * Holds one device and battery level and, when applied to a DeviceListener, reports them through
 * batteryLevelChanged; invoke and notifyBatteryLevel have the same effect.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.BELRIVIODevice

internal class BatteryLevelNotifier(private val device: BELRIVIODevice, private val level: Int) : (DeviceListener) -> Unit {

    override fun invoke(listener: DeviceListener) {
        notifyBatteryLevel(listener)
    }

    fun notifyBatteryLevel(listener: DeviceListener) {
        listener.batteryLevelChanged(device, level)
    }
}
