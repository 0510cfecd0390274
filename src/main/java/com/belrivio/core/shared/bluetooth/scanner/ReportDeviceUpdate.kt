/*
 * Per-job callback that forwards an updated device's scan result to the job's onScanResult.
 */
package com.belrivio.core.shared.bluetooth.scanner

internal class ReportDeviceUpdate(private val info: ScanResultInfo) : ((ScanJob) -> Unit) {
    override fun invoke(job: ScanJob) {
        job.onScanResult(info.scanResult)
    }
}
