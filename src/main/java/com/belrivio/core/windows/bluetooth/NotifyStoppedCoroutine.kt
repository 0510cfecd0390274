/*
 * Reports to the connection's delegate, through its connect-error callback, that the communication
 * object on the current device name was stopped, passing null as the event's second argument.
 */
package com.belrivio.core.windows.bluetooth

import events.ErrorEvent

class NotifyStoppedCoroutine(private val _connection: ConnectionObject) {
    suspend operator fun invoke() {
        _connection.connDelegate.onConnectError(
            _connection,
            ErrorEvent(
                "Communication object on " +
                        BELRIVIOCommObjNativeBLE.communicationDeviceName + " was stopped",
                null
            )
        )
    }
}
