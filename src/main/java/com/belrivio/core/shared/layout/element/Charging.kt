/*
 * Charging is a layout element that draws icon number 9 in a fixed 12x22 px box only while the
 * current device reports that it is charging. Its companion object registers it with
 * ElementFactory under its class name, so inflated layouts can create it. Attaching to the view
 * tree requests a first paint, and charger plug or unplug events request a repaint. Each draw
 * checks the charging state again.
 */
package com.belrivio.core.shared.layout.element

import app.errors.AppException
import com.belrivio.core.shared.layout.View
import com.belrivio.core.shared.layout.canvas.SizeFactory
import com.belrivio.core.shared.layout.canvas.ViewSize
import com.belrivio.core.shared.layout.inflater.ElementFactory
import com.belrivio.core.shared.layout.inflater.InflatableView
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocol.event.ChargingEvent
import com.belrivio.core.shared.textprotocol.event.Event
import com.belrivio.core.shared.textprotocol.event.RemovedFromChargerEvent
import com.soywiz.korio.annotations.Keep

@Keep
class Charging : View {
    companion object {
        const val ICON_NUMBER_CHARGING = 9

        private val WIDTH = SizeFactory.ofPixels(12.0)
        private val HEIGHT = SizeFactory.ofPixels(22.0)

        private val X = SizeFactory.ofPixels(173.0)
        private val Y = SizeFactory.ofPixels(20.0)

        init {
            // Runs once, when the companion object is first initialized.
            ElementFactory.registerClass(Charging::class.simpleName!!, ::Charging)
        }
    }

    override var value: String
        get() = super.value
        set(value) {
            if (value.isNotEmpty())
                // Any non-empty value throws, and an empty one is silently dropped, so reads
                // always come from the base view.
                throw AppException("You're not allowed to set the value attribute on the ChargingIcon element.")
        }

    override var x: Double?
        get() = super.x ?: X.pxAmount!!
        set(value) {
            super.x = value
        }

    override var y: Double?
        get() = super.y ?: Y.pxAmount!!
        set(value) {
            super.y = value
        }

    override val intrinsicContentSize
        get() = ViewSize(WIDTH, HEIGHT)

    override fun didAttach() {
        super.didAttach()

        setNeedsDisplay()
    }

    override fun didReceiveEvent(event: Event) {
        super.didReceiveEvent(event)

        when (event) {
            is ChargingEvent, is RemovedFromChargerEvent -> {
                // Events arriving with no delegate, or with an inactive one, cause no repaint.
                delegate?.takeIf { it.isActive }?.let { setNeedsDisplay() }
            }
        }
    }

    override fun draw() = Task<Unit> {
        // When the device is not charging, the task completes without drawing anything.
        currentDevice?.takeIf { it.isCharging }?.let {
            // The frame is aligned for the fixed 12x22 px intrinsic size.
            val frame = calculateAlignedFrame(intrinsicContentSize)

            canvas!!.drawIcon(frame, ICON_NUMBER_CHARGING)
        }
    }

    constructor() : super()

    constructor(
        attributes: Map<String, String>,
        subviews: Iterable<InflatableView>,
        value: String
    ) : super(attributes, subviews, value)

    constructor(init: Charging.() -> Unit) : super() {
        init()
    }
}
