/*
 * Declares the exception types thrown by the desktop BLE layer. Most carry only a message, some
 * with a cause or a default text. BluetoothUnavailableException and ScanFailedException also carry
 * extra fields that callers can read after catching.
 */
package exceptions

import com.belrivio.core.windows.bluetooth.NativeErrorCode

/**
 * Exceptions of the desktop BLE layer (com.belrivio.core.windows.bluetooth): COM-port dongles and native BLE.
 */
class ActiveScanException(message: String = "Scanning is active") : Exception(message)

class AlreadyConnectedException(message: String) : Exception(message)

/**
 * cause must be passed explicitly but may be null.
 */
class BLEConnectionException(message: String, cause: Throwable?) : Exception(message, cause)

/**
 * trackable tells whether the failure is worth reporting.
 */
class BluetoothUnavailableException(val trackable: Boolean = false) : Exception("Native Bluetooth is not available")

/**
 * The message is nullable, so passing null gives an exception without a message.
 */
class CharacteristicException(message: String? = "Characteristic is not available") : Exception(message)

class CharacteristicNotWritableException(message: String = "Characteristic does not allow this operation") : Exception(message)

/**
 * ComPortException is open so the three COM port failures below can share it as a base. Catching
 * it catches all three, and each of them has a fixed message.
 */
open class ComPortException(message: String) : Exception(message)

class ComPortInactiveException : ComPortException("COM Port Finder is not active")

class ComPortNotFoundException : ComPortException("COM Port was not found")

class ComPortUpdatingException : ComPortException("COM Port is updating")

class ConnectedException(message: String = "A BLE device is still connected") : Exception(message)

class DongleUpdateException(message: String, cause: Throwable? = null) : Exception(message, cause)

class ErrorWrapper(message: String, cause: Throwable?) : Exception(message, cause)

class NativeErrorCause(message: String) : Exception(message)

class NativeLibraryException(message: String = "Native BLE library is not available") : Exception(message)

class ScanException(message: String) : Exception(message)

/**
 * errCode defaults to NativeErrorCode.Unknown and nativeErrCode to 0, so a scan failure raised
 * without native details still carries both fields.
 */
class ScanFailedException(
    message: String,
    cause: Throwable? = null,
    val errCode: NativeErrorCode = NativeErrorCode.Unknown,
    val nativeErrCode: Int = 0
) : Exception(message, cause)

class ScanLockedException(message: String) : Exception(message)

class ScanStartException(message: String) : Exception(message)
