package com.belrivio.core.windows.bluetooth

/**
 * Framing characters of the dongle's serial text protocol: lines end with CR, dongle commands start with '#'.
 */
enum class BELRIVIOSpecificTag(private val tag: Char) {
    TagCarriageReturn('\r'),
    TagHashtag('#');

    fun toByte(): Byte = tag.code.toByte()
}
