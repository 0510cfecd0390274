/*
 * Signals that bluetooth is not yet initialized, with a default prompt to activate it.
 */
package com.belrivio.core.shared.exception.bluetooth

class BluetoothNotInitializedException(
    message: String = "Bluetooth not initialized. Please activate.",
    cause: Throwable? = null
) : BluetoothException(message, cause)
