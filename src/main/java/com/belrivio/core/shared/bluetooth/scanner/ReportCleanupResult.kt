/*
 * Per-job callback that gives one search result to the job's own onDeviceFound, not to its
 * delegate.
 */
package com.belrivio.core.shared.bluetooth.scanner

import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener

internal class ReportCleanupResult(private val result: BELRIVIODeviceScannerListener.SearchScanResult) : ((ScanJob) -> Unit) {
    override fun invoke(job: ScanJob) {
        job.onDeviceFound(result)
    }
}
