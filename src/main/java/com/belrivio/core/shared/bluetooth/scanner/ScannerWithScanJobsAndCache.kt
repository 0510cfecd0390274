package com.belrivio.core.shared.bluetooth.scanner

import app.error.getDeveloperMessage
import com.belrivio.core.shared.device.AddressBase
import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener
import com.belrivio.core.shared.exception.bluetooth.BluetoothPermissionException
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.Task
import kotlinx.coroutines.sync.withLock

/**
 * Waits the given delay, then refreshes under scanMutex so it never overlaps another scan start or
 * stop.
 */
suspend fun ScannerWithScanJobsAndCache.refreshScanning(delay: Double) {
    Task.sleepTimeSpan(delay).await()

    scanMutex.withLock {
        // Cleared before the attempt, so a later request can schedule a new refresh even if this
        // one fails.
        alreadyRefreshing = false
        try {
            internalRefreshScanning()
        } catch (error: Throwable) {
            CoroutineLogger.error(
                ScannerWithScanJobsAndCache.TAG,
                "Could not start BLE scanning due to ${error.getDeveloperMessage()}",
                error
            )
            // On failure the cached results are taken out of the cache and given to every job
            // together with the error.
            val list = currentResultList.withLockAsync {
                val values = it.values
                it.clear()
                values
            }
            // Hand the dropped results and the error to every job
            informJobs { job ->
                job.delegate.onScanFailed(job, list, error)
            }.await()
            // Losing permission gets its own stop reason; any other failure is reported as
            // Unknown.
            stopScanning(
                if (error is BluetoothPermissionException) {
                    BELRIVIODeviceScannerListener.ScanStopReason.LostPermissions
                } else {
                    BELRIVIODeviceScannerListener.ScanStopReason.Unknown
                }
            )
        }
    }
}

/**
 * Returns the map's values in iteration order, with null entries kept.
 */
fun ScannerWithScanJobsAndCache.sendList(map: HashMap<AddressBase, BELRIVIODeviceScannerListener.SearchScanResult?>): Collection<BELRIVIODeviceScannerListener.SearchScanResult?> =
    map.entries.map {
        it.value
    }
