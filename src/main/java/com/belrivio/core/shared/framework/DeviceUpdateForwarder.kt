/*
 * This forwarder is bound to the single DeviceUpdateListener given at construction and works as a
 * two-argument function, unlike the per-listener notifiers. Each call passes the scan result and
 * update type straight to deviceUpdate, with no filtering.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener

internal class DeviceUpdateForwarder(private val listener: INIMMSTAConnectionManager.DeviceUpdateListener) :
    (BELRIVIODeviceScannerListener.SearchScanResult, INIMMSTAConnectionManager.DeviceUpdateType) -> Unit {

    override fun invoke(scanResult: BELRIVIODeviceScannerListener.SearchScanResult, action: INIMMSTAConnectionManager.DeviceUpdateType) {
        forwardDeviceUpdate(scanResult, action)
    }

    fun forwardDeviceUpdate(scanResult: BELRIVIODeviceScannerListener.SearchScanResult, action: INIMMSTAConnectionManager.DeviceUpdateType) {
        listener.deviceUpdate(scanResult, action)
    }
}
