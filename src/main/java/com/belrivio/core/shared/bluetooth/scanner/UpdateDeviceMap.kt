/*
 * Builds a suspend action that applies one scan event to the device map, which is keyed by
 * address. The cache is passed in so that a lost device can be announced to the jobs. The action
 * returns the previous entry from put, or whatever informJobs returns.
 */
package com.belrivio.core.shared.bluetooth.scanner

import com.belrivio.core.shared.device.AddressBase
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener

// Stores found devices by address; lost devices are removed and reported to the jobs.
internal fun UpdateDeviceMap(info: ScanResultInfo, cache: ScannerWithScanJobsAndCache): suspend (HashMap<AddressBase, BELRIVIODeviceScannerListener.SearchScanResult>) -> Any? = { map ->
    if (info.type != ScanResultInfo.ScanResultType.LOST) map.put(info.scanResult.address, info.scanResult)
    else {
        CoroutineLogger.debug(ScannerWithScanJobsAndCache.TAG, "On device lost from client for $info.")
        map.remove(info.scanResult.address)
        // This runs after the removal, so the map no longer holds the address by the time the jobs
        // are told.
        cache.informJobs(ReportDeviceLost(info))
    }
}
