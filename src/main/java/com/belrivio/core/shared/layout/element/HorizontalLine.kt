/*
 * HorizontalLine is an inflatable view that draws a filled rectangle as a horizontal rule. Its
 * width comes from the width attribute, or auto when none is set, and its thickness from height
 * clamped to 1..2 px, with 1 px as the default. Drawing first awaits the base View's own drawing
 * and then fills the laid-out frame.
 */
package com.belrivio.core.shared.layout.element

import app.errors.AppException
import com.belrivio.core.shared.layout.View
import com.belrivio.core.shared.layout.canvas.Size
import com.belrivio.core.shared.layout.canvas.SizeFactory
import com.belrivio.core.shared.layout.canvas.ViewSize
import com.belrivio.core.shared.layout.inflater.ElementFactory
import com.belrivio.core.shared.layout.inflater.InflatableView
import com.belrivio.core.shared.promise.Task
import com.soywiz.korio.annotations.Keep
import kotlin.math.max
import kotlin.math.min

@Keep
open class HorizontalLine : View {
    companion object {
        init {
            // Maps the simple class name to the constructor, so layouts can inflate this element
            // by name.
            ElementFactory.registerClass(HorizontalLine::class.simpleName!!, ::HorizontalLine)
        }
    }

    override var value: String
        get() = super.value
        set(value) {
            if (value.isNotEmpty())
                // Any non-empty value throws, and an empty one is ignored.
                throw AppException("You're not allowed to set the value attribute on the HorizontalLine element.")
        }

    override val intrinsicContentSize : ViewSize
        get() {
            // Without a width, Size.AUTO leaves the span to the layout.
            val width = this.width?.let {
                SizeFactory.ofPixels(it)
            } ?: Size.AUTO

            // Line thickness is clamped to 1..2 px
            val height = this.height?.let {
                // For example, 0.5 becomes 1 px, 5 becomes 2 px and 1.5 stays 1.5 px.
                SizeFactory.ofPixels(
                        min(2.0, max(1.0, it))
                )
            } ?: SizeFactory.ofPixels(1)

            return ViewSize(width, height)
        }

    override fun draw() = Task<Unit> {
        // The base drawing completes before the line is painted.
        super<View>.draw().await()

        // A frame with zero height draws nothing.
        if (frame.height > 0.0)
            canvas!!.drawRect(frame)
    }

    constructor() : super()

    constructor(
        attributes: Map<String, String>,
        subviews: Iterable<InflatableView>,
        value: String
    ) : super(attributes, subviews, value)

    @Suppress("unused", "MemberVisibilityCanBePrivate")
    constructor(init: HorizontalLine.() -> Unit) : super() {
        init()
    }
}
