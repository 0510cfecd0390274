/*
 * Asks the native BLE interface to look up the device, passing the connect timeout converted to an
 * unsigned long.
 */
package com.belrivio.core.windows.bluetooth

import io.sentry.ISpan

class ConnectTransactionCoroutine(
    private val _connectTimeout: Long
) {
    suspend operator fun invoke(transaction: ISpan?) {
        BELRIVIOCommObjNativeBLE.nativeBLEInterface.bluetoothLeDeviceFromBluetoothAddressAsync(
            _connectTimeout.toULong()
        )
    }
}
