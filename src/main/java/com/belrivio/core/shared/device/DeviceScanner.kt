package com.belrivio.core.shared.device

interface DeviceScanner {
    interface ScanJob {
        val isActive: Boolean
        fun stop()
    }

    /**
     * restartIfDuplicate defaults to false and sealedJobExtra to null. The timeout has no default.
     */
    fun addScanJob(deviceScannerListener: BELRIVIODeviceScannerListener, timeout: Long, restartIfDuplicate: Boolean = false, sealedJobExtra: SealedBase? = null): ScanJob
}
