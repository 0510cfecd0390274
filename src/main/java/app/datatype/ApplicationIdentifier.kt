/*
 * Describes one identifier field: its code, description, length and maximum length, numeric or
 * alphanumeric content, and fixed-length and required flags.
 */
package app.datatype

class ApplicationIdentifier(
    val applicationIdentifier: String,
    private val description: String,
    val length: Int,
    private val dataType: DataType,
    val maxLength: Int,
    private val fixedLength: Boolean,
    private val required: Boolean = false
) {
    enum class DataType {
        Numeric, AlphaNumeric
    }

    val isFixedLength: Boolean
        get() = this.fixedLength

    val isRequired: Boolean
        get() = this.required

    /**
     * Mutable and starts at 0. Nothing in this class computes it.
     */
    var checkDigit = 0
}
