/*
 * Queues outgoing byte messages on an unbounded channel and drains them with one worker loop,
 * started by startHandlerThread, which cuts each message into chunks of at most maxPacketSize and
 * passes them to the abstract send(ByteArray). Before each chunk the worker waits on
 * sendingBlockedDeferred, which didSetModem(true) creates and didSetModem(false) completes. If it
 * stays pending past UART_BLOCKED_TIMEOUT, the connection is closed. Once the worker sees the link
 * is down, every message still queued is failed with BluetoothDisconnectedException. Every sent
 * chunk is also written to a bounded, lock-guarded text log that protocolLog exposes.
 */
package com.belrivio.core.shared.bluetooth

import com.soywiz.klock.seconds
import app.device.UartDelegate
import app.device.UartMessage
import app.device.UartService
import app.message.ByteMessage
import com.belrivio.core.shared.data.AtomicVar
import com.belrivio.core.shared.data.truncateTo
import com.belrivio.core.shared.device.AddressBase
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.promise.TimeoutException
import com.belrivio.core.shared.util.Version
import com.soywiz.klock.DateTime
import com.soywiz.klock.TimeSpan

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel

abstract class AbstractUARTService : UartService {
    companion object {
        private const val MAX_LOGS_TO_STORE: Int = 500
        val maxLogsToStore: Int get() = Companion.MAX_LOGS_TO_STORE
        /**
         * Used by checkForBlockedUARTAfterTimeout to limit how long the modem may stay blocked.
         */
        private val UART_BLOCKED_TIMEOUT = 10.0.seconds
    }

    override abstract val deviceAddress: AddressBase
    override abstract val connectionService: Any?
    override abstract val connected: Boolean

    override abstract var communicationModuleVersion: Version?
    override abstract val allowChangeTerminator: Boolean
    override abstract val terminator: Byte
    override abstract val maxPacketSize: Int
    override abstract val maxNumberOfRequestsWithoutAck: Int

    override abstract var delegate: UartDelegate?
    abstract val disconnectedException: Throwable?

    private var sendingBlockedDeferred: CompletableDeferred<Boolean>? = null
    /**
     * Read when queued messages are failed after a disconnect. Null becomes Reason.UNKNOWN in the
     * exception, though the message text then reads "Disconnected due to null".
     */
    var lastReason: BluetoothDisconnectedException.Reason? = null

    // Closes the connection if the UART stays blocked for longer than the timeout
    private fun checkForBlockedUARTAfterTimeout() {
        // Waits on the current deferred. cancelAfter turns a wait longer than 10 seconds into a
        // TimeoutException. Only if the deferred is still pending is it failed, which makes chunk
        // sends waiting on it throw, and then the connection is closed.
        Task {
            sendingBlockedDeferred?.await()
        }.cancelAfter(UART_BLOCKED_TIMEOUT).onError { error ->
            if (error is TimeoutException && sendingBlockedDeferred?.isActive == true) {
                sendingBlockedDeferred?.completeExceptionally(error)

                closeConnection(BluetoothDisconnectedException.Reason.DEVICE_INITIATED)
            }
        }
    }

    /**
     * A repeated "blocked" while an uncompleted deferred exists returns early, so only one timeout
     * watcher runs per blocked period. "Unblocked" completes the deferred with true and releases
     * waiting senders.
     */
    fun didSetModem(blocked: Boolean) {
        if (blocked) {
            if (sendingBlockedDeferred?.isCompleted == false) {
                return
            }

            sendingBlockedDeferred = CompletableDeferred()
            checkForBlockedUARTAfterTimeout()
        } else {
            sendingBlockedDeferred?.complete(true)
        }
    }

    override abstract fun closeConnection(reason: BluetoothDisconnectedException.Reason?): Task<Unit>
    override abstract fun enableNotifications(): Task<Unit>
    override abstract fun changeTerminator(terminator: Byte): Task<Unit>
    abstract fun send(data: ByteArray): Task<Unit>

    /**
     * simpleName is null for anonymous classes, so the !! throws when such a subclass is built.
     */
    private val TAG: String = this::class.simpleName!!


    private val sendBuffer = Channel<UartMessage>(Channel.UNLIMITED)

    private var log: AtomicVar<MutableList<String>> = AtomicVar(mutableListOf())
    override val protocolLog: String
        get() = log.withLockBlocking { it.joinToString("\n") }

    protected fun log(log: String) {
        CoroutineLogger.debug(TAG, log)
        this.log.withLockBlocking { logList ->
            logList.add("[${DateTime.nowLocal()}] $log")
            // Trims the list to the 500-entry limit after each addition, so the log cannot grow
            // without bound.
            logList.truncateTo(maxLogsToStore)
        }
    }

    /**
     * The message is queued before the connection check. The returned task finishes only when the
     * worker completes uartMessage.completion, or fails with that completion's error.
     */
    override fun send(message: ByteMessage, highPriority: Boolean, cancellationToken: CancellationToken?): Task<Unit> {
        return Task(cancellationToken) {
            CoroutineLogger.debug(TAG, "Send $message")
            val uartMessage = UartMessage(message.bytes, highPriority, cancellationToken)
            sendBuffer.send(uartMessage)

            if (!connected) {
                throw disconnectedException ?: Exception("Disconnected without exception")
            }

            Task(uartMessage.completion).await()
        }
    }

    /**
     * Returns the size of the next chunk. Example with maxPacketSize 20 and a 50-byte message: at
     * amountSent 20 the test 50 > 40 gives 20, and at amountSent 40 the test 50 > 60 fails and
     * gives the remaining 10.
     */
    private fun getNextMessageLength(message: UartMessage): Int {
        return if (message.message.size > maxPacketSize + message.amountSent) {
            maxPacketSize
        } else {
            message.message.size - message.amountSent
        }
    }

    private suspend fun sendNextPartOfMessage(message: UartMessage) {
        val length = getNextMessageLength(message)
        // IntRange is inclusive, hence the minus one.
        val toSend = message.message.sliceArray(IntRange(message.amountSent, message.amountSent + length - 1))

        val requestTime = DateTime.now()
        log("Actually send: ${toSend.decodeToString()} (${toSend.toList()}) to $deviceAddress")

        try {
            message.cancellationToken?.throwIfCancel()

            sendingBlockedDeferred?.await()
            send(toSend).cancelOn(message.cancellationToken).await()

            // The offset advances only after a successful send. On failure the catch fails
            // completion, and the worker's inner loop stops because completion is no longer
            // active.
            message.amountSent += length

            log("Sent: $message to $deviceAddress")

            if (message.amountSent >= message.message.size) {
                message.completion.complete(Unit)
            }

            val duration = DateTime.now().unixMillisLong - requestTime.unixMillisLong
            // Chunks taking more than 300 ms, waits for the modem included, are reported to
            // analytics as SLOW_PACKET.
            if (duration > 300) {
                Platform.analytics.trackEvent("SLOW_PACKET", hashMapOf("time" to duration.toString()))
            }
        } catch (error: Throwable) {
            if (message.completion.isActive) {
                message.completion.completeExceptionally(error)
            }
        }
    }

    private suspend fun workOnQueue() {
        if (connected) {
            var message: UartMessage = sendBuffer.receive()

            while (true) {
                // Keeps sending chunks until the whole message is out, or until it is cancelled or
                // has failed.
                while (message.amountSent < message.message.size && message.completion.isActive) {
                    sendNextPartOfMessage(message)
                }

                // The connection is checked only between messages, so a message already started is
                // never abandoned halfway by this check.
                if (!connected) {
                    break
                }

                message = sendBuffer.receive()
            }
        }

        // Reached when the connection is lost, or when it was down from the start. Anything left
        // in the buffer is failed instead of sent.
        if (sendBuffer.isEmpty) {
            return
        }

        // Fail every message still queued after the connection is gone
        var message = sendBuffer.receive()

        while (true) {
            if (message.completion.isActive) {
                message.completion.completeExceptionally(
                    BluetoothDisconnectedException(
                        0,
                        lastReason ?: BluetoothDisconnectedException.Reason.UNKNOWN,
                        "Disconnected due to $lastReason"
                    )
                )
            }

            if (sendBuffer.isEmpty) {
                return
            }

            message = sendBuffer.receive()
        }
    }

    /**
     * A failure is reported to the delegate and the worker is started again. A normal return,
     * after the queue is drained, does not restart it.
     */
    protected fun startHandlerThread() {
        Task {
            workOnQueue()
        }.onError { throwable ->
            delegate?.onError(throwable)

            startHandlerThread()
        }
    }
}
