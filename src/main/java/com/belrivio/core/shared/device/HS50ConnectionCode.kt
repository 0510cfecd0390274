/*
 * Holds a short device connection code together with the barcode text that carries it.
 * Construction strips a known type prefix, picks the type whose length matches the remaining code,
 * builds barcodeText from that type's prefix, and rejects any code whose length fits no type. The
 * companion parses codes out of advertisement bytes, recognizes connect barcodes by their prefix,
 * and creates random codes for each type.
 */
package com.belrivio.core.shared.device

import com.belrivio.barcode.Barcode
import com.belrivio.core.shared.util.RandomStringGenerator
import com.belrivio.core.shared.util.decode

class HS50ConnectionCode(code: String) : SealedBase() {
    val code: String
    val barcodeText: String

    /**
     * Throws IllegalArgumentException unless the stripped code is 6, 4 or 5 characters long.
     */
    private fun isValid() {
        require(CodeType.entries.any { codeType -> code.length == codeType.length }) {
            "Excepted 5 or 6 characters, but got ${code.length}"
        }
    }

    enum class CodeType(val prefix: String, val length: Int, val factory: () -> HS50ConnectionCode) {
        DURING_UPTIME(prefix = "XXConnectHST50XX:", length = 6, factory = {
            randomTemporaryCode()
        }),
        SINGLE_CONNECTION(prefix = "XXConnectHSC50XX:", length = 4, factory = {
            randomSingleConnectionCode()
        }),
        FOREVER(prefix = "XXConnectHSD50XX:", length = 5, factory = {
            random()
        })
    }

    /**
     * Equality and hashing use only the stripped code, so codes built from
     * "XXConnectHSD50XX:AB12C" and from "AB12C" are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as HS50ConnectionCode

        return code == other.code
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }

    override fun toString(): String {
        return code
    }

    /**
     * barcodeText is built from the code's length after any prefix is stripped. For example, "AB12C"
     * has length 5, which gives "XXConnectHSD50XX:AB12C".
     */
    init {
        // The stripped prefix and the barcode prefix are chosen independently:
        // "XXConnectHST50XX:AB12C" strips to "AB12C", whose length 5 then selects the FOREVER
        // prefix.
        val prefix = CodeType.entries.firstOrNull { codeType ->
            code.startsWith(codeType.prefix)
        }?.prefix ?: ""
        this.code = code.removePrefix(prefix)
        val length: CodeType? = CodeType.entries.firstOrNull { codeType ->
            this.code.length == codeType.length
        }
        // With no matching length the template would give "null" followed by the code, but isValid
        // then throws, so such an object is never returned.
        barcodeText = "${length?.prefix}${this.code}"
        isValid()
    }

    companion object {
        val DEVICE_REGEX_ADV_DROID = Regex(
            pattern = """[\s\S]*[\u0006|X]E([a-zA-Z0-9]{4,6})[\r|\n|\u0000]{2}[\s\S]*""",
            option = RegexOption.MULTILINE
        )
        val DEVICE_REGEX_ADV_WIN = Regex(
            pattern = """[\s\S]*[\u0006|X]E([a-zA-Z0-9]{4,6})[\r|\n|\u0000]{0,1}${'$'}""",
            option = RegexOption.MULTILINE
        )

        /**
         * Tries the pattern that expects two terminator characters after the code first, then the
         * one that allows at most one before the end of input; the captured 4 to 6 alphanumerics
         * always fit a type length, so construction cannot fail here.
         */
        fun fromAdvString(adv: ByteArray): HS50ConnectionCode? {
            val stringValue = decode(adv)
            val droidMatcher = DEVICE_REGEX_ADV_DROID.matchEntire(
                input = stringValue,
            )
            if (droidMatcher != null) {
                return HS50ConnectionCode(droidMatcher.groupValues[1])
            }
            val winMatcher = DEVICE_REGEX_ADV_WIN.matchEntire(
                input = stringValue,
            )
            return winMatcher?.let {
                HS50ConnectionCode(it.groupValues[1])
            }
        }

        /**
         * Checks only the prefix, not the length of what follows it.
         */
        fun Barcode.isConnectBarcode(): Boolean {
            CodeType.entries.forEach { codeType ->
                if (this.barcode.startsWith(codeType.prefix)) {
                    return true
                }
            }
            return false
        }

        fun random(): HS50ConnectionCode =
            HS50ConnectionCode(
                RandomStringGenerator.randomString(length = CodeType.FOREVER.length)
            )

        fun randomSingleConnectionCode(): HS50ConnectionCode =
            HS50ConnectionCode(
                RandomStringGenerator.randomString(length = CodeType.SINGLE_CONNECTION.length)
            )

        fun randomTemporaryCode(): HS50ConnectionCode =
            HS50ConnectionCode(
                RandomStringGenerator.randomString(length = CodeType.DURING_UPTIME.length)
            )
    }

}
