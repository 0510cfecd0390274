package input

import com.belrivio.core.shared.layout.element.Cell
import com.belrivio.core.shared.textprotocol.event.Event
import com.belrivio.core.shared.textprotocol.event.TouchEvent

/**
 * A click on a layout button, made from the touch that hit it. The button is the event's sender.
 */
class ButtonAction(val cell: Cell, val touchEvent: TouchEvent) : Event(
    cell, ButtonAction::class.simpleName!!, touchEvent.eventCallback, touchEvent.eventPayload, touchEvent.time,
    touchEvent.eventId, touchEvent.isEventCRP
)
