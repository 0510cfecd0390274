package com.belrivio.core.shared.device

import com.belrivio.barcode.Barcode
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.layout.element.Button
import com.belrivio.core.shared.textprotocol.event.Event
import com.belrivio.core.shared.textprotocol.event.RequestShutdown
import com.belrivio.core.shared.textprotocol.event.ScanEvent
import com.belrivio.core.shared.textprotocol.event.TouchEvent

import app.update.model.SoftwareUpdateProgress
import input.ButtonAction

/**
 * Callbacks from a device. Every callback has a default body, so implementations override only
 * what they need. Most do nothing.
 */
interface DeviceListener {
    /**
     * By default a shutdown requested by the user is allowed.
     */
    fun allowShutdownByUser(device: BELRIVIODevice, event: RequestShutdown): Boolean = true
    fun batteryLevelChanged(device: BELRIVIODevice, batteryLevel: Int) {}
    /**
     * By default handover is accepted.
     */
    fun deviceShouldHandover(device: BELRIVIODevice): Boolean = true
    /**
     * Follows the device's shutdown-on-charge preference and ignores rebootAfterUpgrade.
     */
    fun deviceWillShutdown(device: BELRIVIODevice, rebootAfterUpgrade: Boolean): Boolean = device.prefersShutdownOnCharge
    fun didClickButton(device: BELRIVIODevice, button: Button?, event: ButtonAction) {}
    fun didConnectAndInit(device: BELRIVIODevice) {}
    fun didDisconnect(device: BELRIVIODevice, reason: BluetoothDisconnectedException.Reason) {}
    fun didReceiveEvent(device: BELRIVIODevice, event: Event) {}
    fun didScanBarcode(device: BELRIVIODevice, barcode: Barcode, event: ScanEvent) {}
    fun didStartCharging(device: BELRIVIODevice) {}
    fun didStartConnecting(device: BELRIVIODevice) {}
    fun didStartReconnectSearch(device: BELRIVIODevice) {}
    fun didStopCharging(device: BELRIVIODevice) {}
    fun didStopReconnectSearch(device: BELRIVIODevice) {}
    /**
     * pointerId is the pointer id.
     */
    fun didTouch(device: BELRIVIODevice, x: Double, y: Double, pointerId: Int, event: TouchEvent) {}
    /**
     * Returns false.
     */
    fun onError(device: BELRIVIODevice?, throwable: Throwable): Boolean = false
    /**
     * Forwards to softwareUpgradeProgress, so an implementation that overrides only the
     * upgrade callback gets both. If softwareUpgradeProgress called softwareUpdateProgress,
     * the two would recurse without end.
     */
    fun softwareUpdateProgress(device: BELRIVIODevice, progress: SoftwareUpdateProgress) {
        softwareUpgradeProgress(device, progress)
    }

    /**
     * Empty default, so the forwarding chain from softwareUpdateProgress ends here.
     */
    fun softwareUpgradeProgress(device: BELRIVIODevice, progress: SoftwareUpdateProgress) {}
}
