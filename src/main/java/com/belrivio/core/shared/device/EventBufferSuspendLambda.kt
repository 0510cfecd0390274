/*
 * Appends one event to a shared event list, then trims the list with truncateTo(100) so it stays
 * bounded.
 */
package com.belrivio.core.shared.device

import com.belrivio.core.shared.data.truncateTo
import com.belrivio.core.shared.textprotocol.event.Event

internal class EventBufferSuspendLambda(private val event: Event) :
        suspend (ArrayList<Event>) -> Unit {
    override suspend fun invoke(events: ArrayList<Event>) {
        events.add(event)
        events.truncateTo(100)
    }
}
