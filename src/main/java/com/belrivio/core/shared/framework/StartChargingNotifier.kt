/*
 * Holds one device and, applied to a DeviceListener, calls didStartCharging with it; invoke only
 * delegates to notifyStartCharging, so either call works.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.BELRIVIODevice

internal class StartChargingNotifier(private val device: BELRIVIODevice) : (DeviceListener) -> Unit {

    override fun invoke(listener: DeviceListener) {
        notifyStartCharging(listener)
    }

    fun notifyStartCharging(listener: DeviceListener) {
        listener.didStartCharging(device)
    }
}
