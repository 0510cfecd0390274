/*
 * Stacks the visible subviews top to bottom inside this view's frame when layoutSubviews runs.
 * calculateDesiredFrame keeps explicit sizes, fills an AUTO width with the width right of the
 * child and an AUTO height through calculatePossibleHeight, which itself calls
 * calculateDesiredFrame for the later siblings. Every resulting frame is clamped to the parent
 * frame.
 */
package com.belrivio.core.shared.layout

import com.belrivio.core.shared.layout.canvas.Rect2
import com.belrivio.core.shared.layout.canvas.Size
import com.belrivio.core.shared.layout.canvas.SizeFactory
import com.belrivio.core.shared.layout.canvas.ViewSize
import com.belrivio.core.shared.layout.inflater.ElementFactory
import com.belrivio.core.shared.layout.inflater.InflatableView
import com.soywiz.korio.annotations.Keep

@Keep
class StaticElements : View, InflatableView {
    constructor() : super()

    private fun calculateDesiredFrame(view: View, currentY: Double, visibleSubviews: List<View>) : Rect2{
        val index = visibleSubviews.indexOf(view)

        // Never place a view before the origin of the provided frame
        val left = maxOf(view.x?:frame.x, frame.x)
        val top = maxOf(view.y?:currentY, frame.y)
        val desiredViewSize = view.desiredViewSize

        val width = if(desiredViewSize.width != Size.AUTO) { desiredViewSize.width } else { SizeFactory.ofPixels(frame.width - left) }
        val height = if(desiredViewSize.height != Size.AUTO) { desiredViewSize.height } else { SizeFactory.ofPixels(calculatePossibleHeight(visibleSubviews, index, currentY)) }

        // Relative sizes are resolved against the parent frame's width and height before the child
        // is asked for its fitted size.
        val sizeThatFits = view.sizeThatFits(ViewSize(width.toPx(SizeFactory.ofPixels(frame.width)), height.toPx(SizeFactory.ofPixels(frame.height))))

        // The fitted size is only a recommendation, so the resulting frame is clamped to the parent frame
        val clampedX = maxOf(minOf(left, frame.x + frame.width - 1), 0.0)
        val clampedY = maxOf(minOf(top, frame.y + frame.height - 1), 0.0)

        return Rect2(
            clampedX,
            clampedY,
            maxOf(minOf(sizeThatFits.width.toPx().amount, frame.width - clampedX), 0.0),
            maxOf(minOf(sizeThatFits.height.toPx().amount, frame.height - clampedY), 0.0),
        )
    }

    private fun calculatePossibleHeight(visibleSubviews: List<View>, index: Int, y: Double): Double {
        val rest: List<View> = when (index) {
            visibleSubviews.lastIndex -> listOf()
            else -> visibleSubviews.subList(index + 1, visibleSubviews.size)
        }

        val subTotal = rest.sumOf { calculateDesiredFrame(it, y, visibleSubviews).height }
        // With a frame height of 100, a y of 0 and later sibling heights of 20 and 30, the free
        // height is 50.
        val total = ((frame.height - y - subTotal))

        val count = rest.fold(0) { acc: Int, view: View ->
            if(view.height == null) {
                (acc + 1)
            } else {
                acc
            }
        }

        // The free height is split evenly among the later siblings that have no explicit height.
        return (total) / (count)
    }

    override fun layoutSubviews() {
        super.layoutSubviews()

        // Only visible subviews take part in the layout
        val children = subviews.filter { it.hidden != true }
        var top = 0.0

        for(child in children){
            child.frame = calculateDesiredFrame(child, top, children)
            // Clamped so that an overflowing child never makes later children start below the
            // frame's bottom.
            top = minOf(child.frame.y + child.frame.height, frame.y + frame.height)
        }
    }

    constructor(init: StaticElements.() -> Unit) : this() {
        init()
    }

    constructor(attributes: Map<String, String>, subviews: Iterable<InflatableView>, value: String) : super(attributes, subviews, value)

    companion object {
        init {
            // Registers this class by its simple name with ElementFactory when the companion
            // object is initialized.
            ElementFactory.registerClass(StaticElements::class.simpleName!!, ::StaticElements)
        }
    }
}
