/*
 * Per-job callback that passes a fixed scanning flag to the delegate's onScanCompleted.
 */
package com.belrivio.core.shared.bluetooth.scanner

internal class ReportScanningState(private val scanning: Boolean) : ((ScanJob) -> Unit) {
    override fun invoke(job: ScanJob) {
        job.delegate.onScanCompleted(job, scanning)
    }
}
