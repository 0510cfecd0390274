package com.belrivio.core.windows.bluetooth

import io.sentry.ISpan

import com.belrivio.core.shared.platform.CoroutineLogger
import exceptions.CharacteristicException
import exceptions.CharacteristicNotWritableException

/**
 * Performs the native notify-subscribe step.
 * On failure the error is rethrown when the characteristic is `requiredForConnect` or the error
 * is of another kind; otherwise a warning about the unavailable characteristic is logged.
 */
internal fun RequestConnectNotifyFailure(
  characteristic: BleCharacteristicDefinition,
  connectionId: Long,
  connection: ConnectionObject,
): suspend (ISpan?) -> Unit = { requestSpan ->
  requestSpan?.setTag("characteristicUUID", characteristic.characteristicUUID.toString())
  try {
    BELRIVIOCommObjNativeBLE
      .nativeBLEInterface
      .enableNotifications(
        characteristic.serviceUUID,
        characteristic.characteristicUUID,
        connectionId,
      )
  } catch (throwable: Throwable) {
    // Only these two exception types can be tolerated; any other throwable, including coroutine
    // cancellation, is rethrown whatever requiredForConnect says.
    when (throwable) {
      is CharacteristicException,
      is CharacteristicNotWritableException,
      -> {
        when {
          // A required characteristic aborts the connect; an optional one only logs a warning, and
          // the step then completes normally without a subscription.
          characteristic.requiredForConnect -> throw throwable
          else -> CoroutineLogger.warn(
            "BELRIVIOCommObjNativeBLE:requestConnect)",
            "Notifiable Characteristic ${characteristic.characteristicName}" +
              ", Service ${characteristic.serviceUUID}" +
              ", Characteristic ${characteristic.characteristicUUID}" +
              " is not available on BLE device ${connection.macAddress}",
          )
        }
      }

      else -> throw throwable
    }
  }
}
