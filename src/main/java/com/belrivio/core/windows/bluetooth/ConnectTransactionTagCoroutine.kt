/*
 * Records the service UUID as a tag on the span, if one is given, and then requests that GATT
 * service from the native BLE interface using the connect timeout.
 */
package com.belrivio.core.windows.bluetooth

import io.sentry.ISpan

class ConnectTransactionTagCoroutine(
    private val _characteristicDefinition: BleCharacteristicDefinition,
    private val _connectTimeout: Long
) {
    suspend operator fun invoke(transaction: ISpan?) {
        transaction?.setTag("serviceUUID", _characteristicDefinition.serviceUUID.toString())

        BELRIVIOCommObjNativeBLE.nativeBLEInterface.getGattService(
            _connectTimeout.toULong(),
            _characteristicDefinition.serviceUUID
        )
    }
}
