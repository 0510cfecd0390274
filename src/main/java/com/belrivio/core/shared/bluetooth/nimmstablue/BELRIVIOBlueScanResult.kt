/*
 * Base for scan results that hold a device state, which createConnectionAsync sets to Connected on
 * success and clears on failure.
 */
package com.belrivio.core.shared.bluetooth.nimmstablue

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener

abstract class BELRIVIOBlueScanResult : BELRIVIODeviceScannerListener.SearchScanResult {
    var state: BELRIVIODevice.State? = null

    companion object {
        val tag: String = BELRIVIOBlueScanResult::class.simpleName!!
    }
}
