/*
 * Per-job callback built around one failure: it marks the job as not running, logs the error, and
 * then passes the error to the job's delegate.
 */
package com.belrivio.core.shared.bluetooth.scanner

import com.belrivio.core.shared.platform.CoroutineLogger

internal class NotifyScanFailed(private val throwable: Throwable) : ((ScanJob) -> Unit) {
    override fun invoke(job: ScanJob) {
        job.setRunning(false)
        CoroutineLogger.error(ScannerWithScanJobsAndCache.TAG, "On scan failed due to $throwable", throwable)
        job.delegate.onScanError(job, throwable)
    }
}
