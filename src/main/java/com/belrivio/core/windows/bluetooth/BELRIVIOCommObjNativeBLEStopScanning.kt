/*
 * Stops a scan by logging and then closing the native BLE interface, all while holding scanMutex
 * so the close cannot interleave with other code holding that lock.
 */
package com.belrivio.core.windows.bluetooth

import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.Task
import kotlinx.coroutines.sync.withLock

internal fun BELRIVIOCommObjNativeBLE.stopScanning(): Task<Unit> = Task {
    scanMutex.withLock {
        CoroutineLogger.debug(
            "BELRIVIOCommObjNativeBLE:stopScanning",
            "Stopped scanning for devices",
        )
        nativeBLEInterface.close()
    }
}
