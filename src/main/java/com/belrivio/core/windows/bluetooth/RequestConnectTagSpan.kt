package com.belrivio.core.windows.bluetooth

import io.sentry.ISpan

/**
 * Tags the span with the characteristic UUID, then registers the characteristic
 * on the native BLE interface.
 */
internal fun RequestConnectTagSpan(
  characteristic: BleCharacteristicDefinition,
  connectionId: Long,
): suspend (ISpan?) -> Unit = { requestSpan ->
  requestSpan?.setTag("characteristicUUID", characteristic.characteristicUUID.toString())
  BELRIVIOCommObjNativeBLE
    .nativeBLEInterface
    .discoverCharacteristic(
      characteristic.serviceUUID,
      characteristic.characteristicUUID,
      characteristic.property
        .flags,
      connectionId,
    )
}
