/*
 * Starts a BLE device scan under scanMutex, so concurrent callers see a consistent scanStatus. An
 * Active scan is left running, an Available status starts a native scan and any other status
 * throws FatalException.
 */
package com.belrivio.core.windows.bluetooth

import com.belrivio.core.shared.platform.CoroutineLogger
import app.errors.FatalException
import kotlinx.coroutines.sync.withLock

internal suspend fun startScanning() = BELRIVIOCommObjNativeBLE.scanMutex.withLock {
    CoroutineLogger.debug("BELRIVIOCommObjNativeBLE:startScanning", "Started scanning for devices ... ")

    if (BELRIVIOCommObjNativeBLE.scanStatus == ScanStatus.Active) {
        //already scanning
        return@withLock
    }

    if (BELRIVIOCommObjNativeBLE.scanStatus == ScanStatus.Available) {
        // An empty list is passed to scanBLEDevices, and scanStatus is not changed by this code.
        BELRIVIOCommObjNativeBLE.nativeBLEInterface.scanBLEDevices(ArrayList())
        return@withLock
    }

    throw FatalException("Scanning cannot be started on ${BELRIVIOCommObjNativeBLE.communicationDeviceName} as status is ${BELRIVIOCommObjNativeBLE.scanStatus}")
}
