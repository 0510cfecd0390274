/*
 * Wraps a counter reduced modulo a fixed bound and orders values across the wrap point. compareTo
 * keeps normal order for ids closer than maxDistance and treats ids farther apart as wrapped, so
 * with modulo 100 and maxDistance 50, 98 sorts before 2.
 */
package com.belrivio.core.shared.textprotocol.definition

import app.codec.formatPadded
import kotlin.math.abs

/**
 * Class wrapping an integer with modulo runover.
 */
class MessageID(id: Int, val modulo: Int, val maxDistance: Int) :
    Comparable<MessageID> {
    override fun equals(other: Any?): Boolean {
        return other is MessageID && other.id == id
    }

    override fun hashCode(): Int {
        return id
    }

    /**
     * A constructor argument of 105 with modulo 100 stores 5, and equals and hashCode use only
     * this reduced value.
     */
    val id: Int = id % modulo

    @JvmOverloads
    fun toFSTPProtocol(padLength: Int = 2): String {
        return id.formatPadded(padLength)
    }

    override fun toString(): String {
        return id.toString()
    }

    override fun compareTo(other: MessageID): Int {
        if (other.maxDistance != this.maxDistance) {
            throw IllegalArgumentException("RequestIDs can only be compared if they have the same specs regarding maxDistance and modulo")
        }

        if (abs(other.id - id) < this.maxDistance) {
            return id.compareTo(other.id)
        } else {
            return id.compareTo(other.id) * -1; // Swapped sign
        }
    }

    fun toString(radix: Int): String {
        return id.toString(radix = radix)
    }
}
