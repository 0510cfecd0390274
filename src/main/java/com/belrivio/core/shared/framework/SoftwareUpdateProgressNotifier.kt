/*
 * Holds a device and one SoftwareUpdateProgress value, and when applied to a DeviceListener
 * reports it through softwareUpdateProgress; each listener receives the same progress object.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.BELRIVIODevice
import app.update.model.SoftwareUpdateProgress

internal class SoftwareUpdateProgressNotifier(
    private val device: BELRIVIODevice,
    private val progress: SoftwareUpdateProgress
) : (DeviceListener) -> Unit {

    override fun invoke(listener: DeviceListener) {
        notifySoftwareUpdateProgress(listener)
    }

    fun notifySoftwareUpdateProgress(listener: DeviceListener) {
        listener.softwareUpdateProgress(device, progress)
    }
}
