/*
 * Holds one device and, applied to a DeviceListener, calls didStartReconnectSearch with it; invoke
 * only delegates to notifyStartReconnectSearch, so either call works.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.BELRIVIODevice

internal class StartReconnectSearchNotifier(private val device: BELRIVIODevice) : (DeviceListener) -> Unit {

    override fun invoke(listener: DeviceListener) {
        notifyStartReconnectSearch(listener)
    }

    fun notifyStartReconnectSearch(listener: DeviceListener) {
        listener.didStartReconnectSearch(device)
    }
}
