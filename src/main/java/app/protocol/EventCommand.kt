package app.protocol

import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.textprotocol.event.Event
import app.message.ByteMessage

/*
    A class to handle Event commands sent
 */
class EventCommand(private val event: Event, token: CancellationToken? = null) :
    ActionRequest(event.eventName, ByteMessage(6), token)
