package events

import com.belrivio.core.shared.device.MacAddress

/**
 * Events of the desktop BLE layer (com.belrivio.core.windows.bluetooth). They are thrown and handed to the
 * connection listeners as errors, so each one is a Throwable.
 */
class AlreadyConnectedEvent(message: String = "A BLE device is still connected") : Exception(message)

class ConnectionStoppedEvent(message: String?, cause: Throwable? = null) : Exception(message, cause)

class DataReceivedEvent(message: String) : Exception(message)

class DeviceStateEvent(val macAddress: MacAddress? = null) :
    Exception("BLE device ${macAddress ?: ""} did not reach the expected connection state")

class DisconnectEvent(message: String = "BLE device disconnected") : Exception(message)

class DisconnectedEvent(message: String? = "BLE device was disconnected", cause: Throwable? = null) : Exception(message, cause)

class ErrorEvent(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

class ScanActiveEvent(message: String = "Scanning is active") : Exception(message)
