/*
 * Callback for a scan result found during a reconnect search. Invoking it calls
 * onDeviceFoundForReconnect, which writes a log line through impl and does nothing else.
 */
package com.belrivio.core.shared.device

internal class ReconnectDeviceFoundHandler(private val impl: BELRIVIODeviceImpl) :
        (BELRIVIODeviceScannerListener.SearchScanResult) -> Unit {

    override fun invoke(it: BELRIVIODeviceScannerListener.SearchScanResult) {
        onDeviceFoundForReconnect(it)
    }

    fun onDeviceFoundForReconnect(result: BELRIVIODeviceScannerListener.SearchScanResult) {
        impl.log("Did find device for reconnect. Connecting now...")
    }
}
