/*
 * Reads one characteristic from a device through the native BLE interface. It logs the bytes as
 * text and then hands them to the delegate's onDataWritten through a Task.
 */
package com.belrivio.core.windows.bluetooth

import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.Task
import java.util.UUID

class ReadCharacteristicCoroutine(
    private val _connection: ConnectionObject,
    private val _serviceUuid: UUID,
    private val _characteristicUuid: UUID
) {
    suspend operator fun invoke() {
        // The key carries a two-character prefix before the hexadecimal address
        val decimalAddress =
            _connection.macAddress!!.toKey().substring(2).toLong(16)
        // The address passed is the key's hex digits parsed as a number: a key whose characters
        // after the first two are 1A2B gives 6699. A null MAC address or non-hex digits throw
        // before any read takes place.
        val bytes: ByteArray =
            BELRIVIOCommObjNativeBLE.nativeBLEInterface.readCharacteristic(
                decimalAddress,
                _serviceUuid,
                _characteristicUuid
            )

        CoroutineLogger.debug(
            "BELRIVIOCommObjNativeBLE:readCharacteristic",
            "Read data for BLE Device ${_connection.sid}, MAC address ${_connection.macAddress}, service $_serviceUuid, characteristic $_characteristicUuid: ${bytes.decodeToString()}"
        )

        Task<Unit> {
            _connection.connDelegate.onDataWritten(
                _connection,
                _serviceUuid,
                _characteristicUuid,
                bytes
            )
        }
    }
}
