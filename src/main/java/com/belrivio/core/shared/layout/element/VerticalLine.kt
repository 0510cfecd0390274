/*
 * Draws a thin vertical line by painting its frame rectangle on the canvas. It registers itself
 * with ElementFactory under its class name so it can be built from inflated attributes. Its
 * intrinsic size keeps the line narrow, and it refuses any text value.
 */
package com.belrivio.core.shared.layout.element

import com.belrivio.core.shared.layout.View
import com.belrivio.core.shared.layout.canvas.Size
import com.belrivio.core.shared.layout.canvas.SizeFactory
import com.belrivio.core.shared.layout.canvas.ViewSize
import com.belrivio.core.shared.layout.inflater.ElementFactory
import com.belrivio.core.shared.layout.inflater.InflatableView
import com.belrivio.core.shared.promise.Task
import com.soywiz.korio.annotations.Keep
import app.errors.AppException
import kotlin.math.max
import kotlin.math.min

@Keep
public class VerticalLine : View {
    public constructor() : super()

    public constructor(
        attributes: Map<String, String>,
        subviews: Iterable<InflatableView>,
        value: String
    ) : super(attributes, subviews, value)

    public constructor(init: VerticalLine.() -> Unit) : super() {
        this.init()
    }

    /**
     * The parent draw is awaited first, so the rectangle is painted over it; a frame of zero width
     * draws nothing.
     */
    protected override fun draw(): Task<Unit> = Task {
        super.draw().await()

        // Draw Frame
        if (frame.width > 0) {
            canvas!!.drawRect(frame)
        }
    }

    /**
     * A set width is clamped to 1–2 px, so 5 becomes 2 and 0.5 becomes 1, and no width gives 1 px;
     * height is AUTO unless set.
     */
    public override val intrinsicContentSize: ViewSize get() {
        return ViewSize(
            this.width?.let { SizeFactory.ofPixels(min(2.0, max(1.0, it))) }
                ?: SizeFactory.ofPixels(1),
            this.height?.let { SizeFactory.ofPixels(it) } ?: Size.AUTO
        )
    }

    public override var value: String
        get() = super.value
        set(value) {
            // An empty string is accepted but not stored, so reads always return the parent's
            // value.
            if (value.isNotEmpty()) {
                throw AppException("You're not allowed to set the value attribute on the VerticalLine element.")
            }
        }

    public companion object {
        /**
         * Registration runs in the companion initializer, so the name "VerticalLine" maps to the
         * constructor only once the class has been initialized.
         */
        init {
            ElementFactory.registerClass(VerticalLine::class.simpleName!!, ::VerticalLine)
        }
    }
}
