/*
 * Scan listener for a connect-by-scan request: it waits for the first scan result that matches the
 * optional address, stops the scan and hands the result to the manager's connect, whose outcome
 * completes the shared deferred. Scan errors and stops not made by the user fail that deferred,
 * and a cancelled task turns a match into a cancellation instead of a connect.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.AddressBase
import com.belrivio.core.shared.device.DeviceScanner
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.CancellationException

internal class ScanListener(
    private val addressFilter: AddressBase?,
    private val listenerTask: Task<*>,
    private val deferred: CompletableDeferred<BELRIVIODevice>,
    private val cancelTask: Task<*>?,
    private val manager: INIMMSTAConnectionManager,
    private val token: CancellationToken,
    private val onFound: ((BELRIVIODeviceScannerListener.SearchScanResult) -> Unit)?,
    private val onCompleted: ((Boolean) -> Unit)?,
) : BELRIVIODeviceScannerListener {

    override fun onScanFound(
        scanJob: DeviceScanner.ScanJob,
        scanRecord: BELRIVIODeviceScannerListener.SearchScanResult,
    ) {
        val filter = addressFilter
        // Results from other addresses are ignored and the scan keeps running; with a null filter
        // every result matches.
        if (filter != null &&
            scanRecord.address != filter
        ) {
            return
        } else if (listenerTask.cancelled) {
            scanJob.stop()
            deferred.completeExceptionally(
                CancellationException("Cancelled"),
            )
        } else {
            scanJob.stop()
            // cancelTask is cancelled once a match is taken, and again on every scan stop.
            cancelTask?.cancel()
            manager.connectAsync(
                scanRecord,
                token,
                ScanResultCallback(onFound),
            ).onComplete(ConnectResultHandler(deferred))
        }
    }

    override fun onScanError(scanJob: DeviceScanner.ScanJob, error: Throwable) {
        deferred.completeExceptionally(error)
    }

    override fun onScanStopped(
        scanJob: DeviceScanner.ScanJob,
        reason: BELRIVIODeviceScannerListener.ScanStopReason,
    ) {
        super.onScanStopped(scanJob, reason)
        cancelTask?.cancel()
        // A stop requested by the user leaves the deferred untouched; any other reason fails it
        // with that reason's exception, but only while it is still pending.
        if (reason != BELRIVIODeviceScannerListener.ScanStopReason.StoppedByUser) {
            if (deferred.isActive) {
                deferred.completeExceptionally(reason.exception!!)
            }
        }
    }

    override fun onScanCompleted(scanJob: DeviceScanner.ScanJob, stopped: Boolean) {
        super.onScanCompleted(scanJob, stopped)
        onCompleted?.invoke(stopped)
    }

    override fun onScanResultUpdated(
        scanJob: DeviceScanner.ScanJob,
        scanResult: BELRIVIODeviceScannerListener.SearchScanResult,
    ) {
    }
}
