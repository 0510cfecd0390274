/*
 * Runs a line-based text protocol over a UART service. On construction it swaps in its own inner
 * delegate, keeps the delegate it replaced, and starts the handler's attach task. If that task
 * fails, the listener gets the error and the connection is closed. Requests and terminator changes
 * wait for the attach task and any pending terminator change, then go through the ResponseHandler.
 * The handler also turns incoming bytes into events or errors, and cancels pending requests on
 * disconnect.
 */
package com.belrivio.core.shared.textprotocol

import app.device.UartService
import app.device.UartDelegate
import app.error.isIgnorable
import app.message.ByteMessage
import app.protocol.Request
import com.belrivio.core.shared.device.AddressBase
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException.Reason
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocol.event.Event
import com.belrivio.core.shared.textprotocol.protocol.TextRequest
import com.belrivio.core.shared.textprotocol.response.Response

class TextProtocolClient(
    val uartService: UartService,
    private var responseHandler: ResponseHandler,
    token: CancellationToken
) {
    companion object {
        val TAG = TextProtocolClient::class.simpleName!!
    }

    /**
     * Read before the init block installs the new delegate, so callbacks can still be forwarded to
     * whatever delegate was there before.
     */
    private var previousDelegate = uartService.delegate
    private val delegate = UartDelegate()
    var listener: TextProtocolListener? = null
    var activeTask: Task<*>? = null
        private set

    /**
     * Set by closeConnection and cleared on each didConnect; while set, it replaces the reason the
     * service reports in didDisconnect.
     */
    private var disconnectReason: Reason? = null

    init {
        uartService.delegate = delegate
    }

    /**
     * Declared after the init block, so the inner delegate is already installed when attaching
     * starts; reading task.result rethrows an attach failure.
     */
    val connectTask: Task<*> = attachUartService(token).onComplete { task ->
        try {
            task.result
        } catch (e: Throwable) {
            listener?.onError(e)
            closeConnection()
        }
    }

    private fun attachUartService(token: CancellationToken): Task<*> {
        return responseHandler.attachToUartService(token)
    }

    /**
     * Waits for any earlier terminator change, then stores this one as activeTask so that
     * sendRequest also waits for it to finish.
     */
    fun setTerminator(terminator: Byte): Task<*> = Task<Any?> {
        activeTask?.waitForResult()
        activeTask = responseHandler.changeTerminator(terminator)
        activeTask!!.await()
    }

    /** Like setTerminator, with the handler's answer whether the terminator was changed. */
    fun changeTerminator(terminator: Byte): Task<Boolean> = Task { setTerminator(terminator).await() as Boolean }

    /**
     * The reason is stored first, so the didDisconnect that follows reports it instead of the
     * service's own reason.
     */
    fun closeConnection(reason: Reason? = null): Task<Unit> = Task {
        disconnectReason = reason
        CoroutineLogger.debug(TAG, "Closing Connection due to $reason")
        // Waits for the detach task to finish or be cancelled by cancelAfter(3000), closes the
        // service either way, then reads the result, which rethrows a detach failure after the
        // close.
        responseHandler.detachFromUartService().cancelAfter(3000).also {
            it.waitForResult()
            uartService.closeConnection(reason).await()
        }.result
        Unit
    }

    /**
     * Both checks are needed; the service may report a link before the handler has finished
     * attaching.
     */
    val isConnected: Boolean
        get() = uartService.connected && connectTask.isComplete()

    val deviceAddress: AddressBase
        get() = uartService.deviceAddress

    fun getMaxPacketSize(): Int = responseHandler.maxPacketSize

    val protocolLog: String
        get() = uartService.protocolLog

    fun send(request: Request): Task<Response> = sendRequest(request)

    /**
     * Order matters: the attach task, then any terminator change, then a cancellation check; the
     * handler's task yields a TextRequest, which is awaited again for the Response.
     */
    fun sendRequest(request: Request, immediate: Boolean = false): Task<Response> = Task(request.cancellationToken) {
        try {
            connectTask.waitForResult()
            activeTask?.waitForResult()
            throwIfCancel()
            (responseHandler.send(request, immediate).await() as TextRequest).await() as Response
        } catch (e: Throwable) {
            // Errors that are not ignorable store the protocol log in analytics, then are rethrown
            // unchanged.
            if (!e.isIgnorable()) {
                Platform.analytics.set("UART Log", "Error: ${e.message}\n\n${uartService.protocolLog}")
            }
            throw e
        }
    }

    /**
     * Every method has an empty default, so listeners override only the callbacks they need.
     */
    interface TextProtocolListener {
        fun onEvent(event: Event) {}
        fun onError(throwable: Throwable) {}
        fun didConnect() {}
        fun didDisconnect(reason: Reason) {}
    }

    // Forwards UART service callbacks to the previously installed delegate and to the listener.
    inner class UartDelegate: app.device.UartDelegate {
        private var tag = "textProtocolUARTServiceDelegate"

        override fun didConnect() {
            super.didConnect()
            disconnectReason = null
            previousDelegate?.didConnect()
            listener?.didConnect()
        }

        override fun didDisconnect(reason: Reason) {
            // Local shadow of the field: the reason stored by closeConnection wins over the one
            // from the service.
            val disconnectReason = disconnectReason ?: reason
            super.didDisconnect(disconnectReason)
            // Pending requests are failed before the previous delegate and the listener hear of
            // the disconnect.
            responseHandler.cancelRequestsForDisconnect(
                BluetoothDisconnectedException(
                    status = -1,
                    reason = disconnectReason,
                    message = "Device Disconnected"
                )
            )
            previousDelegate?.didDisconnect(disconnectReason)
            listener?.didDisconnect(disconnectReason)
        }

        override fun didReceive(message: ByteMessage) {
            super.didReceive(message)
            CoroutineLogger.debug(tag, "didReceive: ${message.toByteList()}")
            previousDelegate?.didReceive(message)
            // Raw bytes go to the previous delegate first; parsing may then call onEvent or
            // onError, and errors are tracked together with the received message.
            responseHandler.parseResponse(message, onEvent = { event ->
                CoroutineLogger.debug(tag, "Event: ${event.eventName}")
                listener?.onEvent(event)
            }, onError = { throwable ->
                Platform.analytics.trackEvent("Receive Error", hashMapOf("exception" to (throwable::class.simpleName ?: ""), "exc_message" to (throwable.message ?: ""), "message_received" to message.toString()))
                listener?.onError(throwable)
            })
        }

        override fun onError(throwable: Throwable) {
            super.onError(throwable)
            previousDelegate?.onError(throwable)
            listener?.onError(throwable)
        }

    }

    interface ResponseHandler {
        fun attachToUartService(token: CancellationToken?): Task<*>
        fun detachFromUartService(token: CancellationToken? = null): Task<*>
        val maxPacketSize: Int
        fun send(request: Request, immediate: Boolean): Task<*>
        fun parseResponse(
            message: ByteMessage,
            onEvent: (Event) -> Unit,
            onError: (Throwable) -> Unit
        )

        fun changeTerminator(terminator: Byte): Task<*>
        fun cancelRequestsForDisconnect(throwable: Throwable)
    }
}
