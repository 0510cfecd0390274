/*
 * Describes one barcode element by identifier, data length and function-code flag, plus a mutable
 * position starting at 0.
 */
package com.aldatix.libraries.core.barcode.parser.common

class BarcodeElement(
    val applicationIdentifier: String,
    description: String,
    applicationIdentifierLength: Int,
    dataType: DataType,
    val dataLength: Int,
    val needsFunctionCode: Boolean
) {
    enum class DataType {
        Numeric, AlphaNumeric
    }
    var position = 0
}
