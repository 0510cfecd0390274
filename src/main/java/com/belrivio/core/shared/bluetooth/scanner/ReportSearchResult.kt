/*
 * Per-job callback that forwards one search result to the job's own onScanResult rather than to
 * its delegate.
 */
package com.belrivio.core.shared.bluetooth.scanner

import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener

internal class ReportSearchResult(private val result: BELRIVIODeviceScannerListener.SearchScanResult) : ((ScanJob) -> Unit) {
    override fun invoke(job: ScanJob) {
        job.onScanResult(result)
    }
}
