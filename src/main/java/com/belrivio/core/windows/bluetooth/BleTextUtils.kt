package com.belrivio.core.windows.bluetooth

import com.soywiz.korio.lang.replaceNonPrintableCharacters

object BleTextUtils {

    /**
     * Returns the first matching index, or -1 when the byte is absent or the array is empty.
     */
    fun indexOfByte(searchByteArray: ByteArray, searchByte: Byte): Int {
        var idx = 0
        for (byte in searchByteArray) {
            if (byte == searchByte) {
                return idx
            }
            idx++;
        }
        return -1
    }

    /**
     * No native BLE library is shipped, so loading yields the provider's null handle.
     */
    fun loadLibrary(): NativeHandle? = nullNativeHandle()

    fun nullNativeHandle(): NativeHandle? {
        return NullNativeHandleProvider.INSTANCE.getNativeHandle()
    }

    /**
     * Makes line breaks and non-printable characters visible.
     */
    fun escapeControlChars(txtIn: String): String {
        // LF and CR are replaced first so they show as [LF] and [CR] rather than the generic \0X
        // form.
        return txtIn.replace("\n", "[LF]", ignoreCase = false).replace("\r", "[CR]", ignoreCase = false).replaceNonPrintableCharacters("\\0X")
    }


}
