/*
 * Serializable keyboard-output configuration: whether virtual keycodes are used, the default
 * barcode encoding, and three insert or key-up delays. Its hand-written equals, hashCode and
 * toString cover all five constructor properties, so two instances with equal fields compare equal
 * and print alike.
 */
package com.belrivio.core.shared.settings

import com.belrivio.core.shared.textprotocol.charset.BELRIVIOEncoding
import com.belrivio.core.shared.textprotocol.event.ScanEvent
import kotlinx.serialization.Serializable

/**
 * The defaults apply when the serialized form omits a field. defaultBarcodeEncoding is taken from
 * ScanEvent.defaultEncoding().
 */
@Serializable
class KeyboardSettings(
    val useVirtualKeycodes: Boolean = false,
    val defaultBarcodeEncoding: BELRIVIOEncoding = ScanEvent.defaultEncoding(),
    val keyInsertDelay: Int = 0,
    val barcodeInsertDelay: Int = 0,
    val keyUpDelay: Int = 0,
) {

    /**
     * Equality needs the same type and all five properties equal. Reference identity
     * short-circuits to true.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyboardSettings) return false

        if (useVirtualKeycodes != other.useVirtualKeycodes) return false
        if (defaultBarcodeEncoding != other.defaultBarcodeEncoding) return false
        if (keyInsertDelay != other.keyInsertDelay) return false
        if (barcodeInsertDelay != other.barcodeInsertDelay) return false
        if (keyUpDelay != other.keyUpDelay) return false

        return true
    }

    /**
     * Combines the same five properties with the multiplier 31, so objects that are equal under
     * equals produce the same hash.
     */
    override fun hashCode(): Int {
        var result = useVirtualKeycodes.hashCode()
        result = 31 * result + defaultBarcodeEncoding.hashCode()
        result = 31 * result + keyInsertDelay.hashCode()
        result = 31 * result + barcodeInsertDelay.hashCode()
        result = 31 * result + keyUpDelay.hashCode()
        return result
    }

    override fun toString(): String {
        return "KeyboardSettings(useVirtualKeycodes=$useVirtualKeycodes, defaultBarcodeEncoding=$defaultBarcodeEncoding, keyInsertDelay=$keyInsertDelay, barcodeInsertDelay=$barcodeInsertDelay, keyUpDelay=$keyUpDelay)"
    }
}
