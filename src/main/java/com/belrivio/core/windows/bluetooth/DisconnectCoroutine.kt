/*
 * Runs the shared doDisconnect for a single connection and does nothing else.
 */
package com.belrivio.core.windows.bluetooth

class DisconnectCoroutine(private val _connection: ConnectionObject) {
    suspend operator fun invoke() {
        BELRIVIOCommObjNativeBLE.doDisconnect(_connection)
    }
}
