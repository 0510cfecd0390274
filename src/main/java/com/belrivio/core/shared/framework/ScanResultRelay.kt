/*
 * Function wrapper that passes each scan result to an optional DeviceFoundCallback, doing nothing
 * when the callback is null.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener

internal class ScanResultRelay(
    private val callback: INIMMSTAConnectionManager.DeviceFoundCallback?
) : (BELRIVIODeviceScannerListener.SearchScanResult) -> Unit {
    override fun invoke(result: BELRIVIODeviceScannerListener.SearchScanResult) {
        callback?.onDeviceFound(result)
    }
}
