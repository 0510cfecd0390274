package com.belrivio.core.shared.exception.bluetooth

import com.soywiz.korio.util.UUID

/**
 * A class to represent bluetooth gatt error events. This is used to detect errors
 */
class BluetoothGattException(
    /**
     * The status code of the bluetooth device error
     */
    private val code: Int,
    private val characteristic: UUID?,
    message: String,
    private val critical:Boolean = false
) : BluetoothException(message) {
    /**
     * Read-only view of the constructor flag, false unless passed.
     */
    val isCritical: Boolean
        get() = critical

    /**
     * Appends the code and, when known, the characteristic, e.g. "Write failed Code: 8
     * Characteristic: <uuid>".
     */
    override val message: String?
        get() {
            return if (characteristic != null) {
                super.message + " Code: " + code + " Characteristic: " + characteristic
            } else {
                super.message + " Code: " + code
            }
        }

}
