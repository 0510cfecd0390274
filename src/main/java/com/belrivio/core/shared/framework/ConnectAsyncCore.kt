/*
 * Connects to a device found by a scan: under a mutex it reuses or creates the device object for
 * the scanned address, then refreshes its scan record and delegate. It then notifies the caller,
 * awaits the connection and starts a forced-update check whose errors are only logged.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.device.BELRIVIODeviceImpl
import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener
import com.belrivio.core.shared.promise.CancellationToken
import kotlinx.coroutines.sync.withLock

suspend internal fun INIMMSTAConnectionManager.connectAsyncCore(
    scanRecord: BELRIVIODeviceScannerListener.SearchScanResult,
    startsConnecting: INIMMSTAConnectionManager.DeviceFoundCallback?,
    cancellationToken: CancellationToken
): BELRIVIODevice {
    // Non-connectable advertisements are rejected before any device object is created or
    // registered.
    if (!scanRecord.isConnectable) {
        throw IllegalArgumentException("ScanRecord is not connectable")
    }
    val device: BELRIVIODevice = createNewConnectMutex.withLock {
        val existingDevice = devices[scanRecord.address] ?: scanRecord.createBELRIVIODevice(this)
        existingDevice.scanRecord = scanRecord
        devices[existingDevice.address] = existingDevice
        (existingDevice as? BELRIVIODeviceImpl)?.delegate = deviceDelegate
        existingDevice
    }
    startsConnecting?.onDeviceFound(scanRecord)
    device.connectAsync(cancellationToken).await()
    checkForForcedUpdateAsync(device).onError(ForcedUpdateErrorLogger)
    return device
}
