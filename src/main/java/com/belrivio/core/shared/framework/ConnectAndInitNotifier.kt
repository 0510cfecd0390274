/*
 * Holds one device and, applied to a DeviceListener, calls didConnectAndInit with it; invoke only
 * delegates to notifyConnectAndInit, so either call has the same effect.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.BELRIVIODevice

internal class ConnectAndInitNotifier(private val device: BELRIVIODevice) : (DeviceListener) -> Unit {

    override fun invoke(listener: DeviceListener) {
        notifyConnectAndInit(listener)
    }

    fun notifyConnectAndInit(listener: DeviceListener) {
        listener.didConnectAndInit(device)
    }
}
