package com.belrivio.core.shared.textprotocol.protocol

import app.checksum.CrcChecksumException
import app.device.UartService
import app.error.reportError
import app.errors.FatalException
import app.errors.ProtocolRequestException
import app.message.ByteMessage
import app.message.DecodedMessage
import app.message.FstpMessage
import app.message.MessageParser
import app.protocol.ActionRequest
import app.protocol.Request
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.promise.TimeoutException
import com.belrivio.core.shared.textprotocol.definition.MessageID
import com.belrivio.core.shared.textprotocol.event.Event
import com.belrivio.core.shared.textprotocol.event.EventParser
import com.belrivio.core.shared.textprotocol.event.TriggerEvent
import com.belrivio.core.shared.textprotocolapi.TextProtocolAPI
import com.belrivio.core.shared.util.Version
import com.belrivio.core.shared.util.encode
import kotlinx.coroutines.CompletableDeferred

/**
 * Implements a Text-Protocol Request-Response Handling between a client and a scanner using CRP.
 *
 * @param uartService The UART service implementation
 */
open class CRPRequestResponseHandler(uartService: UartService) : TextProtocolClient(uartService) {

    companion object {
        private val TAG = CRPRequestResponseHandler::class.simpleName!!
    }

    /**
     * The newest event message id received so far.
     * It is used to check, if new arriving message ids are higher than the current (=newest).
     */
    var currentEventReceivedAndAcknowledged: MessageID? = null

    /**
     * Marks, indexed by event ID, the event IDs from the current newest event id - 32
     * up to the current newest event id.
     */
    var eventIdsReceived: BooleanArray = BooleanArray(0x100) { false }

    private var didConnectDeferred: CompletableDeferred<Unit> = CompletableDeferred()

    lateinit var clientAddress: String
    lateinit var scannerAddress: String
    private var fstpActivated: Boolean? = null

    /**
     * Reserves 30 bytes for FSTP framing unless FSTP is known to be off, so before ConnectEvent it
     * also reserves them. Example: 200 becomes 170.
     */
    override val maxPacketSize: Int
        get() = super.maxPacketSize - if (fstpActivated == false) 0 else 30

    override fun attachToUartService(token: CancellationToken?): Task<Unit> = Task {
        super.attachToUartService(token).await()
        // Attaching succeeds only after ConnectEvent arrives, failing with TimeoutException after
        // 10,000 ms.
        Task<Unit>(didConnectDeferred, token).cancelAfter(10_000, TimeoutException()).await()
    }

    override fun buildRequest(request: Request): TextRequest = request.run {
        // Null means no ConnectEvent has been seen yet, so no request format can be chosen.
        when(fstpActivated) {
            true -> ScannerRequest(request, action, payloadForVersion(protocolVersion), protocolVersion, scannerAddress, clientAddress, priority)
            false -> TextRequest(request, action, payloadForVersion(protocolVersion), protocolVersion, priority)
            else -> throw FatalException("We did not get ConnectEvent, yet.")
        }
    }

    override fun cancelRequestsForDisconnect(exception: Throwable) {
        // Fails anyone awaiting the connection right away instead of letting them wait for the
        // timeout.
        didConnectDeferred.completeExceptionally(exception)
        super.cancelRequestsForDisconnect(exception)
    }

    override fun parseResponse(
        messageToParse: ByteMessage,
        onEvent: (event: Event) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        try {
            MessageParser.parse(messageToParse, this.fstpActivated)?.let { message ->
                if (message.isPlusPrefix) {
                    parseEvent(message, onEvent, onError)
                } else if (message.isBangPrefix) {
                    // A response whose id matches no pending request is ignored.
                    scheduler.getRequestById(message.messageId!!)?.let { request ->
                        if (message.isValid) {
                            try {
                                val responseParser = request.responseParser()
                                val response = responseParser.parse(request, message.payload)
                                // Only evaluated for its side effects
                                response.parsed
                                // The request may already be completed; a second completion is
                                // skipped.
                                if (!request.completion.isCompleted) {
                                    request.completion.complete(
                                            response
                                    )
                                }
                            } catch (e: Throwable) {
                                // A payload that fails to parse is treated like a checksum error:
                                // retried, or thrown once retries run out.
                                scheduler.retryRequestOrThrow(request, e)
                            }
                        } else {
                            scheduler.retryRequestOrThrow(
                                    request,
                                    CrcChecksumException(message)
                            )
                        }

                    }
                }
            }
        } catch (er: Throwable) {
            // Any failure is reported through onError and never thrown to the caller.
            onError(er)
        }
    }


    private fun parseEvent(message: DecodedMessage, onEvent: (event: Event) -> Unit, onError: (Throwable) -> Unit) {
        val event = EventParser.parseEventToObject(this, message.payload, message.timestamp)
        // ConnectEvent is accepted even with a bad checksum, because it decides the framing.
        if (!message.isValid && event.eventName != "ConnectEvent")
            throw CrcChecksumException(message)

        if (event.eventName == "ConnectEvent") {
            if (message is FstpMessage) {
                scannerAddress = message.firstField!!
                clientAddress = message.secondField!!
                // Once FSTP is known to be off, a framed ConnectEvent leads to FSTP being disabled
                // again instead of switched on.
                if (fstpActivated == false) {
                    uartService.send(ByteMessage("#DisableFSTP".encode()), false, null)
                } else {
                    fstpActivated = true
                }
            } else {
                fstpActivated = false
            }
        } else if (!didConnectDeferred.isCompleted) {
            // Events that arrive before the connection is set up are parsed again once it
            // completes successfully. If it fails, they are dropped.
            didConnectDeferred.invokeOnCompletion { if (it == null) {
                    try {
                        parseEvent(message, onEvent, onError)
                    } catch (e: Throwable) { onError(e) }
                }
            }
            return
        }


        // Send ACK based on the Event-MessageID:
        ackEvent(message, event, onError)


        // Check if event was a duplicate:
        if (!isEventIdDuplicate(message.messageId!!)) {
            //save eventId, so that duplicates can be detected in the future
            setEventIdArrived(message.messageId!!)
            // Only the first ConnectEvent is handled internally and kept from listeners. Later
            // ones are passed on.
            if (event.eventName == "ConnectEvent" && !didConnectDeferred.isCompleted) {
                didConnectDeferred.complete(Unit)
                event.stopPropagation()
            }
            CoroutineLogger.debug(TAG, "Will send event")
            if (!event.shouldStopPropagation) {
                CoroutineLogger.debug(TAG, "send event")
                onEvent(event)
            }
        }
    }

    /**
     * Checks if an [eventId] is currently in the acknowledged zone (down to the last
     * [currentEventReceivedAndAcknowledged] - 32) and is
     * therefore a duplicate.
     * @param eventId the id to check
     * @return True if the event id was already arrived before, false if not.
     */
    private fun isEventIdDuplicate(eventId: MessageID): Boolean {
        // Check from the current event id, if received
        currentEventReceivedAndAcknowledged?.let { current ->
            return ((current.id - eventId.id + current.modulo) % current.modulo).let {
                    it >= 0 && it < 33
            } && eventIdsReceived[eventId.id]
        }


        // No current event id was received yet, so nothing counts as a duplicate.
        return false
    }

    /**
     * Checks if an [eventId] is newer (=greater) than the current newest event id.
     * @param eventId the id to check
     * @return True if the current newest event id, if found is lower than the [eventId].
     *         True if no [currentEventReceivedAndAcknowledged] is set, yet.
     */
    private fun isEventIdGreater(eventId: MessageID): Boolean =
        currentEventReceivedAndAcknowledged?.let {
            // Is current newest event not lower than the given eventId?
            //     => Then it is an older event and already acknowledged, or it is the last event
            //        and already set, nothing changes.
            it.compareTo(eventId) == -1
        } ?: true


    /**
     * Sets an [eventId] as an arrived eventId.
     * @param eventId the id to set
     */
    private fun setEventIdArrived(eventId: MessageID) {
        // Only a newer id moves the window. Older ids leave it unchanged.
        if (isEventIdGreater(eventId)) {
            currentEventReceivedAndAcknowledged = eventId
            // Rebuilds the window from the newest id down 32. Example: id 100 marks 68..100 and
            // clears every other index.
            eventIdsReceived = eventIdsReceived.mapIndexed { index, _ -> (eventId.id - index + eventId.modulo) % eventId.modulo < 33 }.toBooleanArray()
        }

    }

    private fun ackEvent(message: DecodedMessage, event: Event, onError: (Throwable) -> Unit) {
        // TriggerEvents are never acknowledged, and nothing is sent while disconnected.
        if (uartService.connected && event !is TriggerEvent) {
            CoroutineLogger.debug(TAG, "Sending ACK for Event")
            // The ACK reuses the event's message id. With FSTP on, it is addressed with the
            // scanner and client addresses.
            uartService.send(
                    if (fstpActivated == true)
                        TargetedProtocolMessage(message.messageId!!, event, protocolVersion, scannerAddress, clientAddress).encode()
                    else
                        FstpProtocolMessage(message.messageId!!, event, protocolVersion).encode(),
                    false, null
            ).onError(onError)
        } else {
            CoroutineLogger.debug(TAG, "No ACK for Event")
        }
    }

    /**
     * Sends a terminator change to the scanner and then changes the terminator of the UART service.
     *
     * @param terminator New value of the terminator sent to the scanner.
     * @return True on success.
     */
    override fun changeTerminator(terminator: Byte): Task<Boolean> = Task {
        try {
            // If changing is not allowed, nothing is sent and the result is false.
            if (uartService.allowChangeTerminator) {
                // The scanner is switched first. The local terminator changes only after this
                // request has completed.
                send(ActionRequest("ChangeTerminator", ByteMessage(terminator), cancellationToken), true).await()!!.await()
                uartService.changeTerminator(terminator).await()
                return@Task true
            }
        } catch (e: ProtocolRequestException) {
            // Only ProtocolRequestException is reported and turned into false. Other exceptions
            // fail the task.
            e.reportError()
        }
        return@Task false
    }

    open val protocolVersion: Version
        get() = TextProtocolAPI.VERSION

}
