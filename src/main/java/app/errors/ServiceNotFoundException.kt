/*
 * Bluetooth error for a missing service UUID; the default message lists the services that were
 * discovered.
 */
package app.errors

import com.belrivio.core.shared.exception.bluetooth.BluetoothException
import com.soywiz.korio.util.UUID

class ServiceNotFoundException(
    private val uuid: UUID,
    private val discoveredServices: String,
    message: String = "Service not found with id $uuid. Discovered: $discoveredServices"
) : BluetoothException(message)
