package com.belrivio.core.shared.layout.element

import com.belrivio.core.shared.layout.View
import com.belrivio.core.shared.layout.canvas.Size
import com.belrivio.core.shared.layout.canvas.ViewSize
import com.belrivio.core.shared.layout.canvas.px
import com.belrivio.core.shared.layout.inflater.ElementFactory
import com.belrivio.core.shared.layout.inflater.InflatableView
import com.belrivio.core.shared.promise.Task
import com.soywiz.korio.annotations.Keep
import app.errors.AppException

/**
 * A rectangle element. Its border width and border radius can be set,
 * for example to draw a rounded rectangle.
 */
@Keep
open class Rectangle : View {

    constructor(init: Rectangle.() -> Unit) : super() {
        init()
    }

    companion object {

        /**
         * Registers the Rectangle element with the element factory of the layout inflater,
         * so that XML layouts can use Rectangles, for example: <Rectangle />
         */
        init {

            // The tag name is the class's simple name, so renaming the class breaks existing
            // layouts.
            ElementFactory.registerClass(Rectangle::class.simpleName!!, ::Rectangle)
        }
    }

    /**
     * Width of the border line of the rectangle. Without a pixel amount a width of 1 is drawn.
     */
    var borderWidth: Size = 0.px
        set(value) {
            if (field != value) {
                field = value
                setNeedsDisplay()
            }
        }

    /**
     * Corner radius of the rectangle. Without a pixel amount a radius of 0 is drawn.
     */
    var borderRadius: Size = 0.px
        set(value) {
            if (field != value) {
                field = value
                setNeedsDisplay()
            }
        }

    constructor() : super()

    constructor(attributes: Map<String, String>, subviews: Iterable<InflatableView>, value: String) :
            super(attributes, subviews, value) {

        attributes.get("borderWidth")?.let { borderWidth = Size.from(it) }

        attributes.get("borderRadius")?.let { borderRadius = Size.from(it) }
    }

    override fun draw() = Task<Unit> {

        // The base view is drawn and awaited before the outline, so the outline is drawn after it.
        super.draw().await()

        // A size without a pixel amount, such as a percentage, gives radius 0 and border width 1.
        // The default 0 px keeps a width of 0.
        canvas!!.drawRect(
            frame,
            borderRadius.pxAmount ?: 0.0,
            borderWidth.pxAmount ?: 1.0
        )
    }

    /**
     * The set width and height, or AUTO where they are not set.
     */
    override val intrinsicContentSize: ViewSize
        get() = ViewSize(
            width = width?.let { it.px } ?: Size.AUTO,
            height = height?.let { it.px } ?: Size.AUTO
        )

    /**
     * A rectangle has no value; setting a non-empty value throws.
     */
    override var value: String

        get() = super.value
        set(value) {
            if (value.isNotEmpty()) {
                // Nothing is ever stored. An empty value is accepted and dropped, so the getter
                // keeps returning whatever the superclass holds.
                throw AppException("You're not allowed to set the value attribute on the Rectangle element.")
            }
        }
}
