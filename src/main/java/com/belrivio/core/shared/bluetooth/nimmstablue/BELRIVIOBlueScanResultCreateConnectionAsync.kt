/*
 * Completes a connection for a scan result: it waits for enableNotifications, which finishes once
 * the device reports connected, and then marks the state Connected.
 */
package com.belrivio.core.shared.bluetooth.nimmstablue

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.platform.CoroutineLogger
import com.soywiz.klock.seconds
import app.error.reportError

internal suspend fun BELRIVIOBlueScanResult.createConnectionAsync(connection: BELRIVIOBlueConnection): BELRIVIOBlueConnection {
    return try {
        connection.enableNotifications().await()
        this.state = BELRIVIODevice.State.Connected

        connection
    } catch (t: Throwable) {
        // On any failure the state is cleared, the error is reported and the connection is closed
        // with a connect-failure reason, waiting at most two seconds, before the error is
        // rethrown.
        this.state = null
        CoroutineLogger.error(BELRIVIOBlueScanResult.tag, "Got exception from BLE...")
        t.reportError()
        connection.closeConnection(BluetoothDisconnectedException.Reason.DEVICE_FAILED_CONNECT).cancelAfter(2.seconds).waitForResult()

        throw t
    }
}
