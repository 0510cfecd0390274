package com.belrivio.core.shared.textprotocolapi

import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.textprotocol.event.Event

/**
 * The delegate of a TextProtocolAPI: connection changes, errors and the device events, which
 * arrive one at a time.
 */
interface TextProtocolListener {
    fun didConnect() {}
    fun didDisconnect(reason: BluetoothDisconnectedException.Reason) {}
    fun onError(throwable: Throwable) {}
    suspend fun didReceiveEvent(event: Event) {}
}
