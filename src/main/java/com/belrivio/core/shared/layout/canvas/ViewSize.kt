/*
 * ViewSize pairs a width and a height held as Size values, which may mix units or be AUTO. Padding
 * is added or removed through Size plus and minus, and equality compares the pixel amounts of each
 * side.
 */
package com.belrivio.core.shared.layout.canvas

class ViewSize(val width: Size, val height: Size) {

    constructor(width: Double, height: Double) : this(SizeFactory.ofPixels(width), SizeFactory.ofPixels(height))

    fun padded(paddingLeft: Size, paddingTop: Size, paddingRight: Size, paddingBottom: Size): ViewSize {
        // Size.plus returns its left operand when either side is AUTO. So an AUTO width stays
        // AUTO, and an AUTO padding is skipped. For example, 100px plus 10px plus AUTO gives
        // 110px.
        return ViewSize(
            width = this.width + paddingLeft + paddingRight,
            height = this.height + paddingTop + paddingBottom
        )
    }

    fun reduced(paddingLeft: Size, paddingTop: Size, paddingRight: Size, paddingBottom: Size): ViewSize {
        // Nothing clamps the result, so padding larger than the size gives a negative amount.
        return ViewSize(
            width = this.width - paddingLeft - paddingRight,
            height = this.height - paddingTop - paddingBottom
        )
    }

    override fun toString(): String {
        return "ViewSize(width=$width, height=$height)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewSize) return false

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        return width.hashCode() * 31 + height.hashCode()
    }

    companion object {
        private val AUTO = ViewSize(Size.AUTO, Size.AUTO)
    }
}
