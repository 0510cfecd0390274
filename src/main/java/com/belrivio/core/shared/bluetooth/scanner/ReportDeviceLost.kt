/*
 * Per-job callback that passes the lost device's scan result to onDeviceFound.
 */
package com.belrivio.core.shared.bluetooth.scanner

internal class ReportDeviceLost(private val info: ScanResultInfo) : ((ScanJob) -> Unit) {
    override fun invoke(job: ScanJob) {
        job.onDeviceFound(info.scanResult)
    }
}
