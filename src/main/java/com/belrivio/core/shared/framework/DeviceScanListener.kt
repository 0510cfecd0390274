/*
 * Turns scanner callbacks into device list updates and a completion signal for one scan. A found
 * result is reported as ADD the first time its address is seen and as UPDATE after that; the
 * shared address set remembers which addresses were seen. Scan errors, and stops the user did not
 * request, fail the deferred, while updated results are forwarded as REMOVE.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.DeviceScanner
import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener
import kotlinx.coroutines.CompletableDeferred

class DeviceScanListener(
  private val addresses: HashSet<String>,
  private val onDeviceUpdate: (BELRIVIODeviceScannerListener.SearchScanResult, INIMMSTAConnectionManager.DeviceUpdateType) -> Unit,
  private val scanDeferred: CompletableDeferred<Unit>
) :
  BELRIVIODeviceScannerListener {
  override fun onScanFound(scanJob: DeviceScanner.ScanJob, scanRecord: BELRIVIODeviceScannerListener.SearchScanResult) {
    // Results without a connection factory are dropped before their address is recorded, so they
    // never count as seen.
    if (scanRecord.belrivioConnectionFactory == null)
      return
    val updateType: INIMMSTAConnectionManager.DeviceUpdateType
    if (addresses.contains(scanRecord.address.toString())) {
      updateType = INIMMSTAConnectionManager.DeviceUpdateType.UPDATE
    } else {
      addresses.add(scanRecord.address.toString())
      updateType = INIMMSTAConnectionManager.DeviceUpdateType.ADD
    }
    if (scanRecord.belrivioConnectionFactory != null) {
      onDeviceUpdate(scanRecord, updateType)
    }
  }

  override fun onScanError(scanJob: DeviceScanner.ScanJob, error: Throwable) {
    scanDeferred.completeExceptionally(error)
  }

  override fun onScanStopped(scanJob: DeviceScanner.ScanJob, reason: BELRIVIODeviceScannerListener.ScanStopReason) {
    super.onScanStopped(scanJob, reason)
    scanJob.stop()
    // The isActive check stops a deferred that has already completed or failed from being
    // completed a second time.
    if (reason != BELRIVIODeviceScannerListener.ScanStopReason.StoppedByUser && scanDeferred.isActive) {
      scanDeferred.completeExceptionally(reason.exception!!)
    }
  }

  override fun onScanCompleted(scanJob: DeviceScanner.ScanJob, byUser: Boolean) {
    super.onScanCompleted(scanJob, byUser)
  }

  override fun onScanResultUpdated(scanJob: DeviceScanner.ScanJob, scanRecord: BELRIVIODeviceScannerListener.SearchScanResult) {
    onDeviceUpdate(scanRecord, INIMMSTAConnectionManager.DeviceUpdateType.REMOVE)
  }
}
