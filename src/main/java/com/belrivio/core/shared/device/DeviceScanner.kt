package com.belrivio.core.shared.device

interface DeviceScanner {
    interface ScanJob {
        val isActive: Boolean
        fun stop()
    }

    /**
     * startsScanning defaults to false and address to null. The scan duration has no default.
     */
    fun addScanJob(listener: BELRIVIODeviceScannerListener, scanDuration: Long, startsScanning: Boolean = false, address: SealedBase? = null): ScanJob
}
