/*
 * Builds a connect-failure exception whose default message names the disconnect reason and, when
 * present, the cause's message.
 */
package com.belrivio.core.shared.exception.bluetooth

open class BluetoothConnectException(
    message: String? = null,
    val reason: BluetoothDisconnectedException.Reason = BluetoothDisconnectedException.Reason.DEVICE_FAILED_CONNECT,
    cause: Throwable? = null
) : BluetoothException((message ?: "Could not connect to device for reason $reason${cause?.let { " due to ${it.message}" } ?: ""}"), cause)
