/*
 * Turns a UART service into whole-message exchange framed by a terminator byte. Outgoing messages
 * get the current terminator appended, are size-checked, logged and passed down. Incoming chunks
 * arrive through enqueueMessage into an unbounded channel, and a background loop rebuilds complete
 * messages from them for the delegate. The wrapper makes itself the inner service's delegate when
 * constructed and forwards connect, disconnect and error callbacks to its own delegate. Scanner
 * calls are passed through only when the inner service is also a BarcodeScanner.
 */
package com.belrivio.core.shared.textprotocol

import com.belrivio.core.shared.bluetooth.scanner.BarcodeScanner
import com.belrivio.core.shared.data.AtomicVar
import com.belrivio.core.shared.data.truncateTo
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.util.Version
import com.soywiz.klock.DateTime
import app.device.UartDelegate
import app.device.UartService
import app.errors.AppException
import app.errors.ScannerException
import app.errors.WrappedException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.flow.Flow
import app.message.ByteMessage

/**
 * Text protocol layer on top of a UART service: incoming data is split into messages at the
 * terminator byte, outgoing messages get the terminator appended.
 */
class UartTextProtocol(private val uartService: UartService) : UartService by uartService, UartDelegate,
    BarcodeScanner {
    /**
     * Starts as the inner service's previous delegate, so that listener still gets callbacks after
     * init replaces the inner delegate with this wrapper.
     */
    override var delegate: UartDelegate? = uartService.delegate
    override val maxPacketSize: Int
        get() = uartService.maxPacketSize - 1
    override var communicationModuleVersion: Version? = null
    /**
     * Unlimited capacity means a slow receive loop never makes trySend in enqueueMessage fail for
     * lack of space.
     */
    private val messageChannel = Channel<ByteMessage>(Channel.UNLIMITED)

    override var terminator: Byte = 13 // '\r'
        private set

    /**
     * A bounded history of sent and received lines, read and written only under its lock.
     */
    private val _log = AtomicVar(ArrayList<String>())

    init {
        // Routes the inner service's data and connection callbacks through this wrapper before the
        // receive loop starts.
        uartService.delegate = this
        startReceiving()
    }

    @Throws(ScannerException::class)
    override fun start() {
        (uartService as? BarcodeScanner)?.start()
    }

    override fun isScanning(): Boolean {
        return (uartService as? BarcodeScanner)?.isScanning() == true
    }

    @Throws(ScannerException::class)
    override fun stop() {
        (uartService as? BarcodeScanner)?.stop()
    }

    override fun getScanFlow(): Flow<*> {
        return (uartService as? BarcodeScanner)?.getScanFlow()
            ?: throw UnsupportedOperationException("This device does not support scanning")
    }

    override val allowChangeTerminator: Boolean
        get() = uartService.allowChangeTerminator

    /**
     * The local terminator changes only after the device accepts the new one, so a failed change
     * keeps framing on the old byte.
     */
    override fun changeTerminator(newTerminator: Byte): Task<Unit> = Task {
        if (allowChangeTerminator) {
            uartService.changeTerminator(newTerminator).await()
            terminator = newTerminator
        } else {
            throw AppException("Changing terminator is not allowed since allowChangeTerminator is false.")
        }
    }

    override fun didConnect() {
        super<UartDelegate>.didConnect()
        delegate?.didConnect()
    }

    override fun didDisconnect(reason: BluetoothDisconnectedException.Reason) {
        super<UartDelegate>.didDisconnect(reason)
        delegate?.didDisconnect(reason)
        // Framing falls back to carriage return on every disconnect.
        terminator = 13
    }

    override fun enqueueMessage(message: ByteMessage) {
        super<UartDelegate>.enqueueMessage(message)
        // A failed send is reported only when it carries a cause; a failure without a cause is
        // dropped.
        messageChannel.trySend(message).onFailure { onError(it ?: return) }
    }

    override fun onError(throwable: Throwable) {
        super<UartDelegate>.onError(throwable)
        delegate?.onError(throwable)
    }

    override fun send(message: ByteMessage, waitForAck: Boolean, token: CancellationToken?): Task<Unit> = Task(token) {
        val messageString = message + terminator
        // The full framed length is compared with the inner limit, so with maxPacketSize 19 a
        // message of up to 20 bytes including terminator passes.
        if (messageString.length > maxPacketSize + 1) {
            throw WrappedException(
                "Maximum Packet size reached. You sent ${messageString.length} bytes as $message. " +
                        "Please only send a maximum of ${maxPacketSize + 1} bytes per message including terminator." +
                        "Target device $deviceAddress."
            )
        }
        Platform.analytics.trackBreadcrumb(
            "Send message", "uart",
            data = mapOf(
                "message" to messageString.toString(),
                "device" to deviceAddress.toString()
            )
        )
        logToBuffer("Send: $messageString to $deviceAddress")
        uartService.send(messageString, waitForAck, token).await()
    }

    /**
     * Each terminator found in a chunk ends one message, which is delivered without the
     * terminator, and any tail without a terminator waits for later chunks. For example, chunks
     * "AB" then "C\rD\r" deliver "ABC" and then "D". Two terminators in a row deliver an empty
     * message.
     */
    private fun receiveLoop(): Task<Unit> = Task {
        var incommingMessage = ByteMessage.empty()
        while (true) {
            var message = messageChannel.receive()
            while (message.indexOfByte(terminator) != -1) {
                incommingMessage.encoding = message.encoding
                // When the terminator is the first byte, the range 0..-1 is empty, so only the
                // buffered bytes are delivered.
                incommingMessage += message.slice(IntRange(0, message.indexOfByte(terminator) - 1))
                message = message.slice(IntRange(message.indexOfByte(terminator) + 1, message.length - 1))
                Platform.analytics.trackBreadcrumb(
                    "Received message", "uart",
                    data = mapOf(
                        "message" to incommingMessage.toString(),
                        "device" to deviceAddress.toString()
                    )
                )
                logToBuffer("Receive: $incommingMessage from $deviceAddress")
                try {
                    // A throwing delegate is reported through onError instead of ending the loop.
                    delegate?.didReceive(incommingMessage)
                } catch (e: Throwable) {
                    delegate?.onError(e)
                }
                // The fresh buffer keeps the last encoding for the next message.
                incommingMessage = ByteMessage(ByteArray(0), incommingMessage.encoding)
            }
            incommingMessage += message
        }
    }

    private fun startReceiving() {
        // The loop is restarted after a failure. It otherwise keeps running across disconnects
        // and reconnects.
        receiveLoop().onError {
            delegate?.onError(it)
            startReceiving()
        }
    }

    override fun enableNotifications(): Task<Unit> {
        return uartService.enableNotifications()
    }

    override fun closeConnection(reason: BluetoothDisconnectedException.Reason?): Task<Unit> {
        return uartService.closeConnection(reason)
    }

    override val protocolLog: String
        get() {
            // The list is joined under the lock so that logToBuffer cannot change it mid-join.
            val bfString = _log.withLockBlocking { it.joinToString("\n") }
            return "+++MIDDLEWARELOG+++\n$bfString\n+++UARTLOG+++\n${uartService.protocolLog}\n"
        }

    private fun logToBuffer(str: String) {
        CoroutineLogger.debug(TAG, str)
        _log.withLockBlocking { log ->
            log.add("[${DateTime.nowLocal()}] $str")
            // Keeps the buffer at no more than 500 entries.
            log.truncateTo(500)
        }
    }

    companion object {
        private val TAG = UartTextProtocol::class.simpleName!!
    }
}
