package com.belrivio.core.shared.layout.canvas

import com.soywiz.korio.annotations.Keep
import java.util.Locale

@Keep
open class Size(val amount: Double, val unit: Unit) : Comparable<Size> {
    constructor(amount: Int, unit: Unit): this(amount.toDouble(), unit)

    // pxFactor converts an amount of this unit into pixels; relativeFactor is set for units measured against a base size
    enum class Unit(val pxFactor: Double, val dotRelative: Boolean = false, val relativeFactor: Double? = null) {
        PT(1.3333333333333333),
        PX(1.0),
        DOTS(1.0, true),
        PERCENT(0.45333333333333337, false, 0.01),
        AUTO(Double.NaN)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other !is Size) false
        else {
            this.toPx().amount == other.toPx().amount
        }
    }

    override fun hashCode(): Int {
        return this.toPx().amount.hashCode()
    }

    val pxAmount: Double? get() {
        if (this.unit == Unit.AUTO) return null
        return this.toPx().amount
    }

    fun isRelative() = unit.relativeFactor != null

    fun relativeFactor(): Double = unit.relativeFactor ?: 1.0

    fun toPx(baseUnit: Size? = null): Size =
        when {
            // AUTO takes the base size, or 0 px when there is none.
            this.unit == Unit.AUTO -> baseUnit?.toPx() ?: SizeFactory.ofPixels(0)
            // Relative units scale the base size, so 50% of 200 px is 0.01 * 50 * 200 = 100 px.
            // Without a base, the unit's pxFactor is used instead.
            baseUnit != null && isRelative() -> Size(this.relativeFactor() * this.amount * baseUnit.toPx().amount, Unit.PX)
            else -> Size(this.amount * this.unit.pxFactor, Unit.PX)
        }

    /**
     * DOTS has a pxFactor of 1.0, so the amount equals the px amount.
     */
    fun toDots(baseUnit: Size? = null): Size = Size(this.toPx(baseUnit).amount / Unit.DOTS.pxFactor, Unit.DOTS)
    fun toPt(baseUnit: Size? = null): Size = Size(this.toPx(baseUnit).amount / Unit.PT.pxFactor, Unit.PT)

    operator fun plus(size: Size): Size =
        when {
            // AUTO on either side returns the left operand unchanged. Otherwise the result is
            // always in PX, and relative units are converted without a base.
            this.unit == Unit.AUTO || size.unit == Unit.AUTO -> this
            else -> Size(this.pxAmount!! + size.pxAmount!!, Unit.PX)
        }


    operator fun minus(size: Size): Size =
        when {
            this.unit == Unit.AUTO || size.unit == Unit.AUTO -> this
            else -> Size(this.pxAmount!! - size.pxAmount!!, Unit.PX)
        }


    override fun toString(): String = if (this.unit == Unit.AUTO) "AUTO" else "" + this.amount + this.unit

    override fun compareTo(other: Size): Int = this.toPx().amount.compareTo(other.toPx().amount)

    companion object {
        fun from(string: String, defaultUnit: Unit = Unit.PX): Size =
            fromOrNull(string, defaultUnit) ?: throw IllegalArgumentException("Could not parse Size $string")

        fun fromOrNull(string: String, defaultUnit: Unit = Unit.PX): Size? {
            // Only the first number, with an optional fraction, is read as a Double, and any text before it is ignored.
            // The trimmed text after it picks the unit, with "%" meaning PERCENT and an unknown suffix
            // falling back to defaultUnit. "12pt" gives 12 PT, and "1.5 pt" gives 1.5 PT. A run of
            // digits too long for Int is still read as a Double.
            if (string.trim().lowercase(Locale.ROOT) == "auto") return Size.AUTO
            val result = Regex("""\d+(\.\d+)?""").find(string)
            if (result != null) {
                val amount = result.value.toDouble()
                val unit = string.substring(result.range.last + 1).trim().uppercase(Locale.ROOT)
                return Size(
                    amount,
                    (if (unit == "%") Unit.PERCENT else Unit.entries.find { it.name == unit }) ?: defaultUnit
                )
            } else return null
        }

        val AUTO: Size = Size(Double.NaN, Unit.AUTO)
        val NULL: Size = Size(0.0, Unit.PX)

    }

}
