/*
 * Rect2 is an immutable rectangle measured in pixels, where x and y are the top-left corner. Every
 * operation returns a new instance and leaves the receiver unchanged. The init check rejects a
 * negative width or height, so any method whose arithmetic produces one throws instead. For
 * example, intersecting two rectangles that do not overlap throws.
 */
package com.belrivio.core.shared.layout.canvas

import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class Rect2(val x: Double, val y: Double, val width: Double, val height: Double) {

    init {
        if (width < 0 || height < 0) {
            throw IllegalArgumentException("Cannot initiate Rect with width or height smaller than 0")
        }
    }

    /**
     * Each dimension goes through toPx with no base size, so a relative unit uses only its plain
     * pxFactor.
     */
    constructor(x: Double, y: Double, size: ViewSize) : this(x, y, size.width.toPx().amount, size.height.toPx().amount)

    companion object {
        private val EMPTY = Rect2(0.0, 0.0, 0.0, 0.0)

        fun empty() = EMPTY
    }

    val bottom get() = y + height

    val right get() = x + width

    val left get() = x

    fun intersect(clipRect: Rect2): Rect2 {
        val x: Double = max(clipRect.x, this.x)
        val y: Double = max(clipRect.y, this.y)

        // The width is the overlap along x. For example, with this = (0,0,10,10) and clip =
        // (5,5,10,10), x becomes 5 and width becomes min(10-0, 10-5) = 5.
        val width: Double = min(clipRect.width - (x - clipRect.x), this.width - (x - this.x))
        val height: Double = min(clipRect.height - (y - clipRect.y), this.height - (y - this.y))

        return Rect2(x, y, width, height)
    }

    fun contains(px: Double, py: Double): Boolean {
        // All four edges count as inside, so a point exactly on the border is contained.
        return (px >= x && px <= x + width) && (py >= y && py <= y + height)
    }

    fun copy(
        x: Double = this.x,
        y: Double = this.y,
        width: Double = this.width,
        height: Double = this.height
    ): Rect2 = Rect2(x, y, width, height)

    fun distanceTo(px: Double, py: Double): Double {
        if (this.contains(px, py)) return 0.0
        // The point is clamped into the rectangle to find the nearest point on it. For example,
        // with rect (0,0,10,10) and point (13,14), the nearest point is (10,10) and the distance
        // is 5.
        val nearestX = max(min(px, x + width), x)
        val nearestY = max(min(py, y + height), y)
        return sqrt((px - nearestX) * (px - nearestX) + (py - nearestY) * (py - nearestY))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Rect2) return false
        // Double.compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which
        // matches Double.hashCode.
        if (x.compareTo(other.x) != 0) return false
        if (y.compareTo(other.y) != 0) return false
        if (width.compareTo(other.width) != 0) return false
        if (height.compareTo(other.height) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    fun toViewSize(): ViewSize = ViewSize(SizeFactory.ofPixels(width), SizeFactory.ofPixels(height))

    /**
     * The new x and y are clamped at 0, so moving past the origin stops at 0 instead of going
     * negative.
     */
    fun offset(dx: Double, dy: Double): Rect2 = Rect2(max(0.0, x + dx), max(y + dy, 0.0), width, height)

    fun shrink(dw: Double, dh: Double): Rect2 = Rect2(x, y, max(0.0, width - dw), max(0.0, height - dh))

    fun inset(
        left: Double,
        top: Double,
        right: Double,
        bottom: Double
    ): Rect2 {
        // Each inset is capped at half the dimension, so the result is never negative. For
        // example, width 10 with left 8 and right 8 gives insets of 5 and 5 and a width of 0.
        val lInset = min(this.width / 2, left)
        val rInset = min(this.width / 2, right)
        val tInset = min(this.height / 2, top)
        val bInset = min(this.height / 2, bottom)
        return Rect2(this.x + lInset, this.y + tInset, this.width - lInset - rInset, this.height - tInset - bInset)
    }

    fun insetByPadding(
        leftPadding: Size,
        topPadding: Size,
        rightPadding: Size,
        bottomPadding: Size,
    ): Rect2 =
        this.inset(
            leftPadding.pxAmount ?: 0.0,
            topPadding.pxAmount ?: 0.0,
            rightPadding.pxAmount ?: 0.0,
            bottomPadding.pxAmount ?: 0.0,
        )


    override fun toString(): String = "[$x, $y, $width, $height]"
}
