/*
 * Parses a MAC address string into a checked form with a two-hex-digit prefix, which defaults to
 * 01. The prefixed key, with separators removed, drives equality, hashing and the numeric value.
 */
package com.belrivio.core.shared.device

import com.soywiz.korio.lang.splitInChunks
import com.soywiz.korio.lang.substr

class MacAddress(_address: String) : AddressBase() {
    private var address: String = _address

    private var prefix = "01"

    val normalizedAddress get() = address.uppercase()

    init {
        // Input without separators is split into colon-joined pairs, so 01AABBCCDDEEFF becomes
        // 01:AA:BB:CC:DD:EE:FF. The seventh, leading pair is then split off as the prefix.
        if(!normalizedAddress.matches("^([0-9A-F]{2}[:-]){5}([0-9A-F]{2})$".toRegex())) {
            address = normalizedAddress.splitInChunks(2).joinToString(":")
        }
        if(address.matches("^[0-9A-F]{2}:([0-9A-F]{2}[:-]){5}([0-9A-F]{2})$".toRegex())) {
            prefix = address.substring(0..1)
            address = address.substr(3)
        }
        if(!normalizedAddress.matches("^([0-9A-F]{2}[:-]){5}([0-9A-F]{2})$".toRegex())) {
            throw IllegalArgumentException("Mac Address is not valid")
        }
    }

    fun toKey(): String {
        return prefix + normalizedAddress.replace(":", "").replace("-", "")
    }

    fun toNumber(): Long {
        // Drops the two prefix characters and parses the remaining 12 hex digits, which fit in a
        // Long.
        return toKey().substring(2).toLong(16)
    }

    override fun equals(other: Any?): Boolean {
        // Case and separator style do not affect equality, but the prefix does.
        return toKey() == (other as? MacAddress)?.toKey()
    }

    override fun hashCode(): Int {
        return toKey().hashCode()
    }

    override fun toString(): String {
        return normalizedAddress
    }

    companion object
}
