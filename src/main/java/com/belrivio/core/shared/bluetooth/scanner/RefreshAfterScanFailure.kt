/*
 * Task callback that ignores the task's outcome and asks the cache to refresh scanning, passing a
 * 300 millisecond TimeSpan.
 */
package com.belrivio.core.shared.bluetooth.scanner

import com.belrivio.core.shared.promise.Task
import com.soywiz.klock.TimeSpan

internal class RefreshAfterScanFailure(private val cache: ScannerWithScanJobsAndCache) : ((Task<Unit>) -> Unit) {
    override fun invoke(it: Task<Unit>) {
        cache.refreshScanning(TimeSpan(300.0))
    }
}
