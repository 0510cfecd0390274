package com.belrivio.core.windows.bluetooth

import java.util.UUID
import kotlin.jvm.internal.Ref

class WriteCharacteristicCoroutine(
    private val _connection: ConnectionObject,
    private val _datagram: ByteArray,
    private val _serviceHolder: Ref.ObjectRef<UUID>,
    private val _characteristicUuid: UUID
) {
    suspend operator fun invoke() {
        // The service is read from the holder now, so later updates to the ref apply.
        _connection.connDelegate.didWriteCharacteristic(
            _connection,
            _datagram,
            _serviceHolder.element,
            _characteristicUuid
        )
    }
}
