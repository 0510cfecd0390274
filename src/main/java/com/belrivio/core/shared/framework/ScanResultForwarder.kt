/*
 * Adapts an optional DeviceFoundCallback to a plain function so that a found scan result reaches
 * it; a null callback makes calls no-ops.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener

internal class ScanResultForwarder(
    private val callback: INIMMSTAConnectionManager.DeviceFoundCallback?,
) : (BELRIVIODeviceScannerListener.SearchScanResult) -> Unit {
    override fun invoke(result: BELRIVIODeviceScannerListener.SearchScanResult) {
        callback?.onDeviceFound(result)
    }
}
