/*
 * Draws a fixed-size battery symbol that sits near the top-right of the screen by default. It
 * redraws only when a state-of-charge event reports a level different from the last one recorded.
 * When the companion object first initializes, it registers the class with ElementFactory under
 * its simple name. draw asks the canvas to render the symbol inside the frame aligned to the 20 by
 * 18 px intrinsic size. Setting a non-empty value throws, so the element never carries text.
 */
package com.belrivio.core.shared.layout.element

import app.errors.AppException
import com.belrivio.core.shared.data.AtomicFactory
import com.belrivio.core.shared.layout.View
import com.belrivio.core.shared.layout.canvas.Size
import com.belrivio.core.shared.layout.canvas.SizeFactory
import com.belrivio.core.shared.layout.canvas.ViewSize
import com.belrivio.core.shared.layout.inflater.ElementFactory
import com.belrivio.core.shared.layout.inflater.InflatableView
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocol.event.BatterySOCChangedEvent
import com.belrivio.core.shared.textprotocol.event.Event
import com.soywiz.korio.annotations.Keep

/**
 * View that renders a battery symbol.
 */
@Keep
class Battery: View {
    constructor()

    constructor(init: Battery.() -> Unit) : this() {
        init()
    }

    constructor(
        attributes: Map<String, String>,
        subviews: Iterable<InflatableView>,
        value: String
    ) : super(attributes, subviews, value)

    override fun draw(): Task<Unit> = Task {
        // Throws if no canvas is attached when draw runs.
        canvas!!.drawBatterySymbol(calculateAlignedFrame(intrinsicContentSize, frame = frame))
    }

    override val intrinsicContentSize: ViewSize
        get() = ViewSize(WIDTH, HEIGHT)

    override var value: String
        get() = super.value
        set(value) {
            // An empty string is accepted and ignored, and nothing is ever stored, so value always
            // reads whatever the superclass holds.
            if (value.isNotEmpty()) {
                throw AppException("You're not allowed to set the value attribute on the battery element.")
            }
        }

    /**
     * When x is unset, the symbol is placed from the screen width. With a width of 200 px, x is
     * 200 - 7 - 20 = 173. Without a current device this yields null.
     */
    override var x: Double?
        get() = super.x ?: currentDevice?.screenInfo?.width?.minus(PADDING.toPx().amount)?.minus(
            WIDTH.toPx().amount)
        set(value) {
            super.x = value
        }

    /**
     * When y is unset, the symbol sits PADDING below the top edge, which is 7 px.
     */
    override var y: Double?
        get() = super.y ?: PADDING.pxAmount
        set(value) {
            super.y = value
        }

    /**
     * Each Battery instance keeps its own last level. Starting at null makes the first recorded
     * event redraw.
     */
    private val lastBatterySocEventLevel = AtomicFactory.atomicOf<Int?>(
        null
    )

    override fun didReceiveEvent(event: Event) {
        super.didReceiveEvent(event)

        if (event is BatterySOCChangedEvent) {
            // With no delegate, or an inactive one, the event is dropped and the stored level
            // stays as it was. The first event after reactivation is therefore compared with the
            // level recorded earlier.
            delegate?.let { delegate ->
                if (delegate.isActive) {
                    // The decision is taken before the update, so it compares against the previous
                    // level. For example, if the last level was 50, an event with 50 does not
                    // redraw and an event with 49 does.
                    val shouldRedraw = event.batteryLevel != lastBatterySocEventLevel.value
                    lastBatterySocEventLevel.compareAndSet(lastBatterySocEventLevel.value, event.batteryLevel)

                    if (shouldRedraw) {
                        setNeedsDisplay()
                    }
                }
            }
        }
    }

    companion object {
        init {
            ElementFactory.registerClass(Battery::class.simpleName!!, ::Battery)
        }

        /**
         * These pixel sizes are shared by all instances; padding and defaultWidth expose PADDING
         * and WIDTH read-only.
         */
        private val WIDTH = SizeFactory.ofPixels(20.0)
        private val HEIGHT = SizeFactory.ofPixels(18.0)
        private val PADDING = SizeFactory.ofPixels(7.0)

        val padding: Size
            get() = PADDING

        val defaultWidth: Size
            get() = WIDTH
    }
}
