package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.textprotocol.event.RequestShutdown
import kotlin.jvm.internal.Ref.BooleanRef

/**
 * Asks each listener whether it allows the shutdown requested by the user. [result] only stays true
 * if *all* listeners agree; once it is false, no further listener is asked.
 */
internal class ShutdownPermissionCheck(
    private val result: BooleanRef,
    private val device: BELRIVIODevice,
    private val shutdown: RequestShutdown
) : (DeviceListener) -> Unit {

    override fun invoke(listener: DeviceListener) {
        notifyShutdownPermission(listener)
    }

    fun notifyShutdownPermission(listener: DeviceListener) {
        // The && short-circuits, so allowShutdownByUser is not called once result is false. Start
        // result at true, or no listener is asked at all.
        result.element = result.element && listener.allowShutdownByUser(device, shutdown)
    }
}
