package com.belrivio.core.windows.bluetooth

import io.sentry.ISpan

import exceptions.CharacteristicException

/**
 * Selects the `MODEMIN` characteristic from the device description's characteristics
 * and subscribes to it. Fails with `CharacteristicException` when absent.
 */
internal fun RequestConnectModemFinder(
  connection: ConnectionObject,
  connectionId: Long,
): suspend (ISpan?) -> Unit = {
  val links = connection.deviceDescription.characteristics
  val modemIn = links.firstOrNull {
    // Only the first MODEMIN entry is used. Without one, the step throws before any native call,
    // so nothing is subscribed.
    it.characteristicName == CharacteristicName.MODEMIN
  } ?: throw CharacteristicException()

  BELRIVIOCommObjNativeBLE
    .nativeBLEInterface
    .enableNotifications(
      modemIn.serviceUUID,
      modemIn.characteristicUUID,
      connectionId,
    )
}
