/*
 * Base client that turns a Request into a TextRequest through the subclass's buildRequest and
 * queues it on a TextProtocolScheduler bound to the UART service. The retry count and packet
 * timeout are pass-throughs to the scheduler, and cancellation on disconnect is delegated to it.
 * The scheduler draws message ids from this client's counter through getNextRequestId. Attaching
 * enables UART notifications, and detaching does nothing.
 */
package com.belrivio.core.shared.textprotocol.protocol

import app.device.UartService
import app.protocol.Request
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocol.TextProtocolClient.ResponseHandler
import com.belrivio.core.shared.textprotocol.TextProtocolScheduler
import com.belrivio.core.shared.textprotocol.definition.MessageID
import com.belrivio.core.shared.textprotocolapi.TextProtocolAPI
import com.belrivio.core.shared.util.Version
import com.soywiz.klock.TimeSpan

abstract class TextProtocolClient(
    protected val uartService: UartService
) : ResponseHandler {
    private var currentRequestId: Int = 0
    /**
     * Declared after currentRequestId, so the counter exists before the scheduler receives the id
     * callback.
     */
    internal val scheduler = TextProtocolScheduler(this.uartService, this::getNextRequestId )

    private val protocolVersion: Version = TextProtocolAPI.VERSION

    override fun attachToUartService(token: CancellationToken?): Task<Unit> {
        return Task { uartService.enableNotifications().await() }
    }

    override fun detachFromUartService(token: CancellationToken?): Task<Unit> {
        return Task { }
    }

    override fun cancelRequestsForDisconnect(exception: Throwable) {
        scheduler.cancelRequests(exception)
    }

    /**
     * This value is read live from the UART service on each access, not cached.
     */
    override val maxPacketSize: Int
        get() = uartService.maxPacketSize

    open var maxRetries: Int
        get() = scheduler.maxRetries
        set(value) {
            scheduler.maxRetries = value
        }

    open var packetTimeout: TimeSpan
        get() = scheduler.packetTimeout
        set(value) {
            scheduler.packetTimeout = value
        }

    protected open fun getNextRequestId(): MessageID {
        // The pre-increment makes the first id 1, then 2, and so on.
        return MessageID(++currentRequestId, 256, 32)
    }

    abstract fun buildRequest(request: Request): TextRequest

    override fun send(
        request: Request,
        waitForReceipt: Boolean
    ): Task<TextRequest> {
        // Resolves to the built request only after the scheduler's queue task finishes, with
        // waitForReceipt passed through unchanged.
        return Task {
            buildRequest(request).also {
                scheduler.queueRequest(it, waitForReceipt).await()
            }
        }
    }
}
