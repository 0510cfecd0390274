/*
 * Holds one device and, applied to a DeviceListener, calls didStartConnecting with it; invoke only
 * delegates to notifyStartConnecting, so either call works.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.BELRIVIODevice

internal class StartConnectingNotifier(private val device: BELRIVIODevice) : (DeviceListener) -> Unit {

    override fun invoke(listener: DeviceListener) {
        notifyStartConnecting(listener)
    }

    fun notifyStartConnecting(listener: DeviceListener) {
        listener.didStartConnecting(device)
    }
}
