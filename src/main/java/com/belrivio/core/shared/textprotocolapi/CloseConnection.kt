/*
 * Closes the device connection for the given reason, waiting for the protocol to close only when a
 * handler exists, then drops the handler.
 */
package com.belrivio.core.shared.textprotocolapi

import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.platform.CoroutineLogger

internal suspend fun TextProtocolAPI.closeConnection(reason: BluetoothDisconnectedException.Reason) {
    CoroutineLogger.d(TextProtocolAPI.TAG, "Closing Connection due to $reason")
    if (textProtocolHandler != null) {
        textProtocol.closeConnection(reason).await()
    }
    textProtocolHandler = null
}
