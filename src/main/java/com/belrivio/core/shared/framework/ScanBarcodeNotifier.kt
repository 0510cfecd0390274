/*
 * Holds a device, a Barcode and its ScanEvent, and when applied to a DeviceListener passes all
 * three to didScanBarcode; one instance serves every listener it is applied to.
 */
package com.belrivio.core.shared.framework

import com.belrivio.barcode.Barcode
import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.textprotocol.event.ScanEvent

internal class ScanBarcodeNotifier(
    private val device: BELRIVIODevice,
    private val barcode: Barcode,
    private val event: ScanEvent
) : (DeviceListener) -> Unit {

    override fun invoke(listener: DeviceListener) {
        notifyScanBarcode(listener)
    }

    fun notifyScanBarcode(listener: DeviceListener) {
        listener.didScanBarcode(device, barcode, event)
    }
}
