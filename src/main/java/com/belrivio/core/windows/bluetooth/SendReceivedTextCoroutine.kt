/*
 * Decodes the received bytes as UTF-8 text and passes them in a DataReceivedEvent to the
 * delegate's onConnectError callback.
 */
package com.belrivio.core.windows.bluetooth

import events.DataReceivedEvent

class SendReceivedTextCoroutine(
    private val _connection: ConnectionObject,
    private val _bytes: ByteArray
) {
    suspend operator fun invoke() {
        _connection.connDelegate.onConnectError(
            _connection,
            DataReceivedEvent(_bytes.decodeToString())
        )
    }
}
