/*
 * Sends one payload to a BLE connection while holding writeMutex, so writes run one at a time,
 * then logs the time the write took and the payload with control characters made visible.
 */
package com.belrivio.core.windows.bluetooth

import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.Task
import com.soywiz.klock.DateTime
import kotlinx.coroutines.sync.withLock
import java.util.UUID

internal fun BELRIVIOCommObjNativeBLE.writeCharacteristic(connectionObject: ConnectionObject, serviceUUID: UUID, characteristicUUID: UUID, data: ByteArray): Task<Unit> = Task {
    writeMutex.withLock {
        throwIfCancel()
        val startTime = DateTime.now()
        // connectionObject.macAddress must not be null, because the !! throws before any data is
        // sent.
        val macAddressLong = connectionObject.macAddress!!.toNumber()
        // Awaiting the write keeps the timing and the log after the data has gone out. For
        // example, a start of 1000 ms and an end of 1042 ms log 42ms.
        nativeBLEInterface.writeData(data).await()
        CoroutineLogger.debug(
            "BELRIVIOCommObjNativeBLE:writeCharacteristic",
            "sent data to BLE Device ${connectionObject.sid} in " +
                    "${DateTime.now().unixMillisLong - startTime.unixMillisLong}ms, MAC address ${connectionObject.macAddress}," +
                    " service $serviceUUID, characteristic \"+\n$characteristicUUID:\n${BleTextUtils.escapeControlChars(data.decodeToString())}",
        )
    }
}
