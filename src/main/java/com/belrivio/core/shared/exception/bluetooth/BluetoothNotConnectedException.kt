/*
 * Signals no connection, appending any given detail to the fixed message.
 */
package com.belrivio.core.shared.exception.bluetooth

class BluetoothNotConnectedException(detail: String? = null, cause: Throwable? = null) :
    BluetoothException("Bluetooth not connected. ${detail ?: ""}", cause)
