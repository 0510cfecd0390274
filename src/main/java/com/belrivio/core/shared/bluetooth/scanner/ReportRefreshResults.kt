/*
 * Per-job callback that first sends every stored result to the delegate as an update and then
 * reports the error once; when there are no results, only the error is sent.
 */
package com.belrivio.core.shared.bluetooth.scanner

import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener

internal class ReportRefreshResults(private val results: Collection<BELRIVIODeviceScannerListener.SearchScanResult>, private val throwable: Throwable) : ((ScanJob) -> Unit) {
    override fun invoke(job: ScanJob) {
        results.forEach { job.delegate.onScanResultUpdated(job, it) }
        job.delegate.onScanError(job, throwable)
    }
}
