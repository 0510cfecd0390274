/*
 * Signals that bluetooth is unsupported, with an overridable default message.
 */
package com.belrivio.core.shared.exception.bluetooth

class BluetoothNotSupportedException(
    message: String = "Bluetooth not Supported",
    cause: Throwable? = null
) : BluetoothException(message, cause)
