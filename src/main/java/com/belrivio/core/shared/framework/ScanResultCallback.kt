/*
 * Adapts an optional lambda to the DeviceFoundCallback interface, forwarding each found scan
 * result; with a null lambda it does nothing.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener

internal class ScanResultCallback(
    private val callback: ((BELRIVIODeviceScannerListener.SearchScanResult) -> Unit)?,
) : INIMMSTAConnectionManager.DeviceFoundCallback {
    override fun onDeviceFound(scanResult: BELRIVIODeviceScannerListener.SearchScanResult) {
        callback?.invoke(scanResult)
    }
}
