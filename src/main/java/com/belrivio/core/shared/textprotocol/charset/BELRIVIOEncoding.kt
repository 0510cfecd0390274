/*
 * Converts between text and bytes in one of three encodings, with the enum constant choosing which
 * JVM charset the companion functions use. fromByteArray and toByteArray pick the same charset for
 * a given constant, so bytes written with one constant read back correctly with that same
 * constant.
 */
package com.belrivio.core.shared.textprotocol.charset

import java.nio.charset.Charset
import kotlinx.serialization.Serializable

@Serializable
enum class BELRIVIOEncoding {
    WINDOWS_1252, ISO_8859_1, UTF_8;

    companion object {
        /**
         * Decoding through the JVM String constructor replaces malformed bytes with the
         * replacement character instead of throwing.
         */
        fun fromByteArray(byteArray: ByteArray, encoding: BELRIVIOEncoding): String {
            when (encoding) {
                WINDOWS_1252 -> {
                    return String(byteArray, charset = Charset.forName("Windows-1252"))
                }
                ISO_8859_1 -> {
                    return String(byteArray, charset = Charset.forName("ISO-8859-1"))
                }
                UTF_8 -> {
                    return String(byteArray, charset = Charset.forName("UTF-8"))
                }
            }
        }

        fun toByteArray(string: String, encoding: BELRIVIOEncoding): ByteArray {
            when (encoding) {
                WINDOWS_1252 -> {
                    return string.toByteArray(charset = Charset.forName("Windows-1252"))
                }
                ISO_8859_1 -> {
                    return string.toByteArray(charset = Charset.forName("ISO-8859-1"))
                }
                UTF_8 -> {
                    return string.toByteArray(charset = Charset.forName("UTF-8"))
                }
            }
        }
    }
}
