/*
 * Shows the device battery level as text such as "80 %". The text is read from the current device
 * on attach and then replaced by each state-of-charge event. Updates are written through
 * super.value because this class's own value setter rejects non-empty strings, which stops layouts
 * from supplying text of their own.
 */
package com.belrivio.core.shared.layout.element

import app.errors.AppException
import com.belrivio.core.shared.layout.inflater.ElementFactory
import com.belrivio.core.shared.layout.inflater.InflatableView
import com.belrivio.core.shared.textprotocol.event.BatterySOCChangedEvent
import com.belrivio.core.shared.textprotocol.event.Event
import com.soywiz.korio.annotations.Keep

/**
 * View that renders the battery level.
 */
@Keep
class BatteryPercent: Cell {
    constructor()

    constructor(init: BatteryPercent.() -> Unit) : this() {
        init()
    }

    constructor(
        attributes: Map<String, String>,
        subviews: Iterable<InflatableView>,
        value: String
    ) : super(attributes, subviews, value)

    override fun didAttach() {
        // With no current device or no level, the text becomes empty; a level of 80 gives "80 %".
        super.value =  currentDevice?.batteryLevel?.let { "${currentDevice?.batteryLevel} %" } ?: ""
    }

    override fun didReceiveEvent(event: Event) {
        super.didReceiveEvent(event)

        if (event is BatterySOCChangedEvent) {
            // Every event rewrites the text, even if the level is unchanged and regardless of any
            // delegate state.
            super.value =  "${event.batteryLevel} %"
        }
    }

    override var value: String
        get() = super.value
        set(value) {
            if (value.isNotEmpty()) {
                throw AppException("You're not allowed to set the value attribute on the batteryPercent element.")
            }
        }

    companion object {
        init {
            // Runs once when the companion object initializes, registering the class by its simple
            // name with ElementFactory.
            ElementFactory.registerClass(BatteryPercent::class.simpleName!!, ::BatteryPercent)
        }
    }
}
