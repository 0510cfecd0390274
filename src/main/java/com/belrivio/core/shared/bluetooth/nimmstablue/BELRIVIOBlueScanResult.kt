package com.belrivio.core.shared.bluetooth.nimmstablue

import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener

abstract class BELRIVIOBlueScanResult : BELRIVIODeviceScannerListener.SearchScanResult {
    companion object {
        /**
         * Log tag shared by scan-result code such as createConnectionAsync.
         */
        val tag: String = BELRIVIOBlueScanResult::class.simpleName!!
    }
}
