/*
 * Parses and orders version strings such as "v1.2.3-45", where the text after the last '-' is read
 * as a build number. It also splits BLE version strings into a Version and an optional
 * PackedVersion. Ordering, equality and hashing all work on numeric segments, so "1.2" and "1.2.0"
 * are equal and hash alike.
 */
package com.belrivio.core.shared.util

import com.soywiz.korio.annotations.Keep
import kotlinx.serialization.Serializable
import kotlin.math.max

@Serializable(with = VersionSerializer::class)
open class Version(version: String, isStringVersion: Boolean = false): Comparable<Version> {
     /**
      * Unless isStringVersion is set, input must be digits joined by '.', '-' or '_', with an
      * optional 'v'/'V' that is stripped. With the flag set any text is kept, but an empty string
      * throws from first().
      */
     val version = if(!isStringVersion && !version.matches("[Vv]?[0-9]+(([.\\-_])[0-9]+)*".toRegex())) throw IllegalArgumentException("Invalid version format $version") else {
        if (version.first().lowercaseChar() == 'v') version.substring(1) else version
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        // A subclass instance never equals a plain Version, even when the segments match.
        if (this::class != other::class) return false

        other as Version

        return compareTo(other) == 0
    }

    fun get(): String {
        return version
    }

    val buildNumber: Int get() {
        val versionInts = getVersionIntPart()
        // "1.2.3-45" gives 45, and a version with no '-' gives 0.
        val buildNumberStr = if (versionInts.lastIndexOf('-') != -1) versionInts.substring(
            versionInts.lastIndexOf('-') + 1) else return 0
        return buildNumberStr.toInt()
    }

    fun getVersionIntPart(): String {
        // Each other character becomes '-', runs are collapsed, and trailing dashes are cut. For
        // example, "1.2.3-rc4" gives "1.2.3-4" (build 4), and "1.2.3 beta" gives "1.2.3".
        val versionForSplit = version.replace(Regex("[^0-9\\-._]"), "-") .replace(Regex("-+"), "-")
        for (i in versionForSplit.indices.reversed()) {
            if (versionForSplit[i] != '-') {
                return versionForSplit.substring(0, i + 1)
            }
        }
        return ""
    }

    val versionPart: String get() {
        val versionInts = getVersionIntPart()
        // Everything before the last '-', so "1.2.3-45" gives "1.2.3".
        return if (versionInts.lastIndexOf('-') != -1) versionInts.substring(
            0,
            versionInts.lastIndexOf('-')
        ) else versionInts
    }

    val versionPartVersion: Version get() {
        // This goes through the strict format check, since isStringVersion defaults to false.
        return Version(versionPart)
    }

    override fun hashCode(): Int {
        // Trailing zeros are dropped so the hash agrees with compareTo's zero padding. Non-numeric
        // pieces count as 0.
        return versionParts().map { s -> s.toIntOrNull() ?: 0 }.dropLastWhile { p -> p == 0 }.hashCode()
    }

    /**
     * Drops the leading empty pieces left by a leading separator. For example, "beta 1.2" maps to
     * "-1.2", which splits to ["1","2"].
     */
    private fun versionParts(): List<String> = getVersionIntPart().split("[.\\-_]".toRegex()).dropWhile { s ->
        s.isEmpty()
    }

    override fun toString(): String {
        return version
    }

    /**
     * Compares this object with the specified object for order. Returns zero if this object is equal
     * to the specified [other] object, a negative number if it's less than [other], or a positive number
     * if it's greater than [other].
     */
    override fun compareTo(other: Version): Int {
        val parts1 = versionParts()
        val parts2 = other.versionParts()
        val length = max(parts1.size, parts2.size)
        for (i in 0 until length) {
            // Missing segments count as 0. Unlike hashCode, a piece that is not an int, such as
            // the empty one in "1..2", throws NumberFormatException.
            val part1 = if (i < parts1.size) parts1[i].toInt() else 0
            val part2 = if (i < parts2.size) parts2[i].toInt() else 0
            if (part1 < part2) return -1
            if (part1 > part2) return 1
        }
        return 0
    }

    @Keep
    companion object {
        /**
         * Parses a BLE version string, optionally followed by a packed version.
         */
        fun fromBLEVersion(bleVersion: String): Pair<Version, PackedVersion?> {
            // Two or more dashes are tested before spaces, so a string with both goes to the dash
            // branch.
            val str = bleVersion.removePrefix("#version").trim()
            val occurrencesMinus = str.count { c -> c == '-' }
            val occurrencesSpace = str.count { c -> c == ' '}
            return when {
                // The last dash splits off the packed number: "#version 1.2-3-17" gives Version
                // "1.2-3" and PackedVersion(17).
                occurrencesMinus >= 2 -> {
                    val lastMinusIndex = str.lastIndexOf('-')
                    val versionVal = str.substring(0, lastMinusIndex)
                    val packedVersionVal = str.substring(lastMinusIndex + 1)
                    Version(versionVal) to PackedVersion(packedVersionVal.toInt())
                }

                // Exactly one space splits off the packed number: "1.2.3 17" gives Version "1.2.3"
                // and PackedVersion(17).
                occurrencesSpace == 1 -> {
                    val lastSpaceIndex = str.lastIndexOf(' ')
                    val versionVal = str.substring(0, lastSpaceIndex)
                    val packedVersionVal = str.substring(lastSpaceIndex + 1)
                    Version(versionVal) to PackedVersion(packedVersionVal.toInt())
                }

                else -> Version(str) to null
            }
        }
    }
}
