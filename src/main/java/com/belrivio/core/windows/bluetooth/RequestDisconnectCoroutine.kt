/*
 * Disconnects a connection, marks it Available, tells its listeners that it disconnected and logs
 * it, in that order.
 */
package com.belrivio.core.windows.bluetooth

import com.belrivio.core.shared.platform.CoroutineLogger
import events.DisconnectedEvent

class RequestDisconnectCoroutine(private val _connection: ConnectionObject) {
    suspend operator fun invoke() {
        BELRIVIOCommObjNativeBLE.doDisconnect(_connection)
        // The status is set before callDidDisconnect, so listeners already see Available.
        _connection.connStatus = ConnectionState.Available
        _connection.callDidDisconnect(DisconnectedEvent())

        CoroutineLogger.debug(
            "BELRIVIOCommObjNativeBLE:requestDisconnect",
            "BLE Device ${_connection.sid}, MAC address ${_connection.macAddress} disconnected"
        )
    }
}
