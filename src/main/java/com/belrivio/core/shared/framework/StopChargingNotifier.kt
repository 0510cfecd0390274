/*
 * Holds one device and, applied to a DeviceListener, calls didStopCharging with it; invoke only
 * delegates to notifyStopCharging, so either call works.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.BELRIVIODevice

internal class StopChargingNotifier(private val device: BELRIVIODevice) : (DeviceListener) -> Unit {

    override fun invoke(listener: DeviceListener) {
        notifyStopCharging(listener)
    }

    fun notifyStopCharging(listener: DeviceListener) {
        listener.didStopCharging(device)
    }
}
