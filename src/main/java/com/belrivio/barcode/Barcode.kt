package com.belrivio.barcode

/**
 * A scanned barcode: its text and, when the device tags it, its symbology.
 */
data class Barcode(val barcode: String, val type: BarcodeType? = null) {
    override fun toString(): String = barcode
}

/**
 * The symbology id the device reports in front of a tagged barcode.
 */
data class BarcodeType(val type: Int) {
    companion object {
        fun getByType(type: Int): BarcodeType = BarcodeType(type)
    }
}
