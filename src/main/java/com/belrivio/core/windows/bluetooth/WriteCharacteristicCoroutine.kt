/*
 * Passes a datagram and its service and characteristic UUIDs, either of which may be null, to the
 * connection delegate's onDataReceived callback.
 */
package com.belrivio.core.windows.bluetooth

import java.util.UUID

class WriteCharacteristicCoroutine(
    private val _connection: ConnectionObject,
    private val _datagram: ByteArray,
    private val _serviceUuid: UUID?,
    private val _characteristicUuid: UUID?
) {
    suspend operator fun invoke() {
        _connection.connDelegate.onDataReceived(
            _connection,
            _datagram,
            _serviceUuid,
            _characteristicUuid
        )
    }
}
