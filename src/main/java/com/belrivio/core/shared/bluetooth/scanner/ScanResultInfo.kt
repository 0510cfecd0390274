/*
 * Pairs one scan result with whether it was found or lost, and with which scanner reported it.
 */
package com.belrivio.core.shared.bluetooth.scanner

import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener

data class ScanResultInfo(
    val type: ScanResultType,
    val scanResult: BELRIVIODeviceScannerListener.SearchScanResult,
    val isSmartWatchScanner: Boolean = false
) {
    enum class ScanResultType {
        FOUND,
        LOST
    }
}
