/*
 * Signals missing bluetooth permissions, with an overridable default message asking for them.
 */
package com.belrivio.core.shared.exception.bluetooth

class BluetoothPermissionException(
    message: String="Missing bluetooth permissions. Please allow permissions.",
    cause: Throwable? = null
) : BluetoothException(message, cause)
