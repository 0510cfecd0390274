/*
 * Holds one device and, applied to a DeviceListener, calls didStopReconnectSearch with it; invoke
 * only delegates to notifyStopReconnectSearch, so either call works.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.BELRIVIODevice

internal class StopReconnectSearchNotifier(private val device: BELRIVIODevice) : (DeviceListener) -> Unit {

    override fun invoke(listener: DeviceListener) {
        notifyStopReconnectSearch(listener)
    }

    fun notifyStopReconnectSearch(listener: DeviceListener) {
        listener.didStopReconnectSearch(device)
    }
}
