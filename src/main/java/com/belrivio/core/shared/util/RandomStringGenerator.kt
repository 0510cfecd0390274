package com.belrivio.core.shared.util

import kotlin.random.Random

object RandomStringGenerator {
    private const val ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"

    /**
     * Each character is drawn independently from the 36 digits and uppercase letters; zero gives
     * an empty string, a negative length throws.
     */
    fun randomString(length: Int): String {
        val sb = StringBuilder(length)
        for (i in 0 until length) {
            sb.append(ALPHABET[Random.Default.nextInt(ALPHABET.length)])
        }
        return sb.toString()
    }
}
