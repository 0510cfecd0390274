/*
 * Per-job callback that tells each job's delegate that scanning stopped, using the stop reason
 * fixed when the callback was built.
 */
package com.belrivio.core.shared.bluetooth.scanner

import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener

internal class ReportListenerEvent(private val reason: BELRIVIODeviceScannerListener.ScanStopReason) : ((ScanJob) -> Unit) {
    override fun invoke(job: ScanJob) {
        job.delegate.onScanStopped(job, reason)
    }
}
