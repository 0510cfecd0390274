/*
 * Waits for a pending BLE connection to settle by polling its status at a fixed interval. If it is
 * still waiting to connect or disconnect afterwards, it logs a warning, forces the status to
 * Available and reports a connect error to the connection's delegate.
 */
package com.belrivio.core.windows.bluetooth

import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.Task
import kotlinx.coroutines.delay
import events.DeviceStateEvent

class CancelConnectionWaitCoroutine(private val _connection: ConnectionObject) {
    suspend operator fun invoke() {
        var counter = 0L
        val maxCount = BluetoothTimings.WaitConnectionCompleteCounter.millis

        // Poll until the connection has settled or the counter runs out
        if (maxCount >= counter) {
            delay(BluetoothTimings.WaitConnectionCompleteInterval.millis)
            // The loop stops early once the status is Connected or Available. With a max count of
            // 3 it sleeps one interval before the loop and up to three inside it, four in all. A
            // max count of zero gives a single interval.
            while (_connection.connStatus != ConnectionState.Connected &&
                _connection.connStatus != ConnectionState.Available &&
                counter != maxCount
            ) {
                counter += 1
                delay(BluetoothTimings.WaitConnectionCompleteInterval.millis)
            }
        }

        if (_connection.connStatus == ConnectionState.WaitConnect
            || _connection.connStatus == ConnectionState.WaitDisconnect
        ) {
            var warnMessage =
                "BLE Device with MAC Address " + _connection.macAddress + " was in state " + _connection.connStatus
            warnMessage += ", on " + BELRIVIOCommObjNativeBLE.communicationDeviceName
            warnMessage += ", ID " + _connection.sid + ", set to Available"
            CoroutineLogger.warn(
                "BELRIVIOCommObjNativeBLE:cancelConnectionWaiting",
                warnMessage
            )
            // The status is reset before the error callback is handed to Task, so the delegate
            // already sees Available.
            _connection.connStatus = ConnectionState.Available

            Task<Unit> {
                _connection.connDelegate.onConnectError(
                    _connection,
                    DeviceStateEvent(_connection.macAddress)
                )
            }
        }
    }
}
