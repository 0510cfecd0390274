/*
 * Defines the callbacks a device scanner uses to report on a scan job: results found and updated,
 * errors, stops with a reason, and completion. Only onScanError and onScanResultUpdated must be
 * implemented; the other callbacks default to doing nothing. Each scan result exposes the device's
 * name, address, signal and discovery time, and can build a device bound to a connection manager.
 */
package com.belrivio.core.shared.device

import com.soywiz.klock.seconds
import com.belrivio.core.shared.bluetooth.scanner.ScannerWithScanJobsAndCache
import com.belrivio.core.shared.exception.bluetooth.BluetoothException
import com.belrivio.core.shared.exception.bluetooth.BluetoothNotInitializedException
import com.belrivio.core.shared.exception.bluetooth.BluetoothPermissionException
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.promise.TimeoutException
import com.soywiz.klock.DateTime
import com.soywiz.klock.TimeSpan
import java.util.concurrent.CancellationException

interface BELRIVIODeviceScannerListener {
    /**
     * Each constant holds one exception, created once with the enum, so every stop with the same
     * reason hands listeners the same Throwable object.
     */
    enum class ScanStopReason(val exception: Throwable?) {
        JobTimeout(TimeoutException("Scan Timed out")),
        Disabled(BluetoothNotInitializedException()),
        LostPermissions(BluetoothPermissionException()),
        StoppedByUser(CancellationException("Stopped by user")),
        Unknown(BluetoothException("Scan stopped due to unknown error"));
    }

    fun onScanFound(scanJob: DeviceScanner.ScanJob, scanRecord: SearchScanResult) {}

    fun onScanStopped(scanJob: DeviceScanner.ScanJob, reason: ScanStopReason) {}

    fun onScanError(scanJob: DeviceScanner.ScanJob, throwable: Throwable)

    fun onScanResultUpdated(scanJob: DeviceScanner.ScanJob, scanRecord: SearchScanResult)

    fun onScanCompleted(scanJob: DeviceScanner.ScanJob, byUser: Boolean) {}

    interface SearchScanResult {
        fun copyWithCode(connectionCode: SealedBase?): SearchScanResult

        val connectionCode: SealedBase?

        val belrivioConnectionFactory: DeviceSearchHandler?

        val deviceName: String

        val scanData: ByteArray?

        val rssi: Int

        val timeFound: DateTime

        val isConnectable: Boolean

        val address: AddressBase

        // HS 50 results use the scanner's timeout, all others 15 seconds.
        fun hasTimedOut() = if (deviceName == "HS 50") {
            // Only an exact "HS 50" name match uses the scanner's shared LIST_TIMEOUT; any other
            // name, including another spelling, takes the 15-second branch.
            this.timeFound + ScannerWithScanJobsAndCache.LIST_TIMEOUT < DateTime.now()
        } else {
            // Example: a result found at 10:00:00 and checked at 10:00:16 has timed out, since
            // 10:00:15 < 10:00:16; checked at exactly 10:00:15 it has not, because the comparison
            // is strict.
            this.timeFound + 15.0.seconds < DateTime.now()
        }

        /**
         * A new BELRIVIODeviceImpl is built on every call, so two calls give two separate device
         * objects for the same result.
         */
        fun createBELRIVIODevice(connectionManager: INIMMSTAConnectionManager): BELRIVIODevice = BELRIVIODeviceImpl(connectionManager.belrivioDeviceScanner, this, connectionManager = connectionManager)
    }
}
