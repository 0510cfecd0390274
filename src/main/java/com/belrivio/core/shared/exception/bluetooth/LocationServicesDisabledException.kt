/*
 * Signals disabled location services as a bluetooth exception, with an overridable default
 * message.
 */
package com.belrivio.core.shared.exception.bluetooth

class LocationServicesDisabledException(
    message: String="Location Services not enabled. Please activate.",
    cause: Throwable? = null
) : BluetoothException(message, cause)
