/*
 * Runs an embedded Netty server for WebSocket clients and broadcasts device events to every
 * connected socket as JSON text frames. Each device callback from DeviceListener and the
 * connection manager's update listener builds JSON through WebEventParser and hands the string to
 * sendToOutgoing. sendToOutgoing launches a coroutine on the IO dispatcher and writes to the
 * channels in socketOutConnections while holding socketOutMutex. start() registers this object
 * with the connection manager, sets the action security token and builds the server module; stop()
 * halts the engine and clears isRunning.
 */
package com.belrivio.core.shared.webserver

import com.belrivio.barcode.Barcode
import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.HS50ConnectionCode
import com.belrivio.core.shared.device.MacAddress
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.layout.element.Button
import com.belrivio.core.shared.platform.LogInterface
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.settings.ConfigurationBundle
import com.belrivio.core.shared.textprotocol.event.DoubleTriggerEvent
import com.belrivio.core.shared.textprotocol.event.Event
import com.belrivio.core.shared.textprotocol.event.RequestShutdown
import com.belrivio.core.shared.textprotocol.event.ScanEvent
import com.belrivio.core.shared.textprotocol.event.TouchEvent
import com.belrivio.core.shared.textprotocol.event.TriggerEvent
import com.belrivio.core.shared.textprotocol.event.TripleTriggerEvent
import com.belrivio.core.shared.util.RandomStringGenerator
import com.belrivio.core.shared.util.coroutineContextWithExceptionHandler

import app.errors.ChainedException
import app.errors.FatalException
import input.ButtonAction
import app.error.reportError
import app.update.model.SoftwareUpdateProgress

import io.ktor.server.engine.addShutdownHook
import io.ktor.server.engine.embeddedServer
import io.ktor.server.netty.Netty
import io.ktor.server.netty.NettyApplicationEngine
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.websocket.Frame

import kotlin.time.Duration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object BELRIVIOWebServer : DeviceListener, INIMMSTAConnectionManager.DeviceUpdateListener, CoroutineScope {
    /**
     * Used as the error handler of this object's coroutine context. It forwards the throwable to
     * the connection manager stored by start() and does nothing while that field is null.
     */
    private object ConnectionErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            connectionManager?.onError(error)
        }
    }

    /**
     * Default onExit for start(); it does nothing.
     */
    private object NoOpAction : () -> Unit {
        override fun invoke() {
        }
    }

    /**
     * Registered as the engine's shutdown hook in start(), so that isRunning is cleared when the
     * hook runs.
     */
    private object StopRunningAction : () -> Unit {
        override fun invoke() {
            isRunning = false
        }
    }

    /**
     * Class name of this object, used as the log tag and in the coroutine name.
     */
    private val tag = this::class.simpleName!!
    internal val TAG get() = tag
    /**
     * Lets only one broadcast loop in sendToOutgoing run at a time, so the frames of one message
     * go to all sockets before the next message starts.
     */
    internal val socketOutMutex = Mutex()
    /**
     * Outgoing channels of the open sockets. sendToOutgoing, isSocketActive, the connect and
     * disconnect events and activeConnections all read this list.
     */
    internal var socketOutConnections = MutableStateFlow<List<SendChannel<Frame>>>(emptyList())
    internal var server: NettyApplicationEngine? = null
    /**
     * start() sets this to true before the server is built. stop(), a failure inside start() and
     * the shutdown hook set it back to false.
     */
    var isRunning: Boolean = false
        private set

    val isSocketActive: Boolean
        get() = socketOutConnections.value.size > 0

    /**
     * Coroutines launched from this object run on Dispatchers.IO under the name "<tag> Coroutine",
     * and their errors go to ConnectionErrorHandler.
     */
    override val coroutineContext =
        coroutineContextWithExceptionHandler(
            Dispatchers.IO,
            "$tag Coroutine",
            ConnectionErrorHandler,
        )

    const val DEFAULT_PORT = 64693

    internal val logger: LogInterface
        get() = Platform.logInterface

    /*
     * This function should be called when a socket connects to the server
     */
    internal suspend fun didSocketConnect(nwlBundlePath: String?) {

        try {
            // Stays null when Platform.configuration is null. If the awaited result is not a
            // ConfigurationBundle, the cast throws, and the catch below handles that exception.
            val customMessages = Platform.configuration?.readCustomConfiguration(nwlBundlePath)?.await()
            // The count sent is the number of socket channels listed at the moment the event is
            // built.
            sendToOutgoing(
                WebEventParser.parseDidSocketConnect(socketOutConnections.value.size, customMessages as ConfigurationBundle?).toString(),
            )
        } catch (e: Throwable) {
            // Read or parse errors are reported here and not rethrown, so in that case no connect
            // event is sent.
            ChainedException(
                "The configuration could not be parsed. Please fix issue and restart BELRIVIO App. Reason: ${e::class.simpleName} ${e.message}",
                e,
            ).reportError()
        }
    }

    /*
     * This function should be called when a socket disconnects from the server
     */
    internal fun didSocketDisconnect() {
        // The count is read when this call runs, so it depends on whether the caller has already
        // removed the closed socket's channel.
        sendToOutgoing(WebEventParser.parseDidSocketDisconnect(socketOutConnections.value.size).toString())
    }

    override fun onError(
        device: BELRIVIODevice?,
        e: Throwable,
    ): Boolean {
        return super.onError(device, e)
    }

    override fun allowShutdownByUser(
        device: BELRIVIODevice,
        shutdown: RequestShutdown,
    ): Boolean {
        return super.allowShutdownByUser(device, shutdown)
    }

    internal var allowShutdown = true

    override fun deviceShouldHandover(device: BELRIVIODevice): Boolean {
        return super.deviceShouldHandover(device)
    }

    override fun deviceWillShutdown(
        device: BELRIVIODevice,
        rebootAfterUpgrade: Boolean,
    ): Boolean {
        return super.deviceWillShutdown(device, rebootAfterUpgrade)
    }

    override fun batteryLevelChanged(
        device: BELRIVIODevice,
        newBatteryLevel: Int,
    ) {
        sendToOutgoing(WebEventParser.parseBatteryLevelChanged(device, newBatteryLevel).toString())
    }

    fun deviceFoundForConnectAddress(bluetoothDeviceMacAddress: MacAddress) {
        sendToOutgoing(WebEventParser.createDeviceFoundEvent(bluetoothDeviceMacAddress).toString())
    }

    fun deviceFoundForConnectCode(code: HS50ConnectionCode) {
        sendToOutgoing(WebEventParser.createDeviceFoundEvent(code).toString())
    }

    override fun deviceUpdate(
        scanResult: BELRIVIODeviceScannerListener.SearchScanResult,
        action: INIMMSTAConnectionManager.DeviceUpdateType,
    ) {
        // parseDeviceUpdate may return null. sendToOutgoing ignores null, so no frame goes out for
        // that update.
        val json = WebEventParser.parseDeviceUpdate(scanResult, action)

        sendToOutgoing(json?.toString())
    }

    @Deprecated(
        "SoftwareUpgradeProgress was replaced by softwareUpdateProgress",
        ReplaceWith("softwareUpdateProgress"),
    )
    override fun softwareUpgradeProgress(
        device: BELRIVIODevice,
        progress: SoftwareUpdateProgress,
    ) = super.softwareUpgradeProgress(device, progress)

    override fun softwareUpdateProgress(
        device: BELRIVIODevice,
        progress: SoftwareUpdateProgress,
    ) {
        sendToOutgoing(WebEventParser.parseSoftwareUpdateProgress(device, progress).toString())
    }

    override fun didClickButton(
        device: BELRIVIODevice,
        sender: Button?,
        event: ButtonAction,
    ) {
        sendToOutgoing(WebEventParser.parseDidClickButton(device, sender).toString())
    }

    override fun didConnectAndInit(device: BELRIVIODevice) {
        sendToOutgoing(WebEventParser.parseConnectAndInit(device).toString())
    }

    override fun didDisconnect(
        device: BELRIVIODevice,
        reason: BluetoothDisconnectedException.Reason,
    ) {
        sendToOutgoing(WebEventParser.parseDidDisconnect(device, reason).toString())
    }

    override fun didReceiveEvent(
        device: BELRIVIODevice,
        event: Event
    ) {
        // Only single, double and triple trigger events are forwarded. Every other event type is
        // dropped without a message.
        when(event) {
            is TriggerEvent, is DoubleTriggerEvent, is TripleTriggerEvent -> sendToOutgoing(WebEventParser.parseTriggerEvents(device, event).toString())
        }
    }

    override fun didScanBarcode(
        device: BELRIVIODevice,
        barcode: Barcode,
        event: ScanEvent,
    ) {
        sendToOutgoing(WebEventParser.parseDidScanBarcode(device, barcode, event).toString())
    }

    override fun didStartCharging(device: BELRIVIODevice) {
        sendToOutgoing(WebEventParser.parseStartCharging(device).toString())
    }

    override fun didStartConnecting(device: BELRIVIODevice) {
        // Runs the interface's default handling first, then broadcasts the connecting event.
        super<DeviceListener>.didStartConnecting(device)
        sendToOutgoing(WebEventParser.createStartConnectingEvent(device).toString())
    }

    override fun didStartReconnectSearch(device: BELRIVIODevice) {
        sendToOutgoing(WebEventParser.createStartReconnectingEvent(device).toString())
    }

    override fun didStopCharging(device: BELRIVIODevice) {
        sendToOutgoing(WebEventParser.parseStopCharging(device).toString())
    }

    override fun didStopReconnectSearch(device: BELRIVIODevice) {
        sendToOutgoing(WebEventParser.createStopReconnectingEvent(device).toString())
    }

    override fun didTouch(
        device: BELRIVIODevice,
        x: Double,
        y: Double,
        pointerId: Int,
        event: TouchEvent,
    ) {
        // Only the coordinates are sent; pointerId and the touch event are not included in the
        // JSON.
        sendToOutgoing(WebEventParser.parseDidTouch(device, x, y).toString())
    }

    var usePingPongWhenDeviceActive: Boolean = false
    private var connectionManager: INIMMSTAConnectionManager? = null
    var allowAllHosts = false
    /**
     * Token of the pending delayed exit from stopServerAfterTimeout. Each call to that method
     * replaces it.
     */
    internal var waitEndCancellationToken: CancellationToken? = null
    fun sendToOutgoing(text: String?) {
        // Null text is a no-op: nothing is logged and nothing is launched.
        text?.let {
            logger.d(tag, "WebServer sending $it")
            // Returns right away; delivery happens later on an IO coroutine. The list is read only
            // once the lock is held, so a socket added between this call and the lock still gets
            // the message. A send that suspends keeps the lock and delays later broadcasts. A send
            // that throws ends the loop for the remaining sessions and reaches the coroutine error
            // handler.
            launch {
                // Sends the text to every open socket, one message at a time
                socketOutMutex.withLock {
                    socketOutConnections.value.forEach { session ->
                        session.send(Frame.Text(it))
                    }
                }
            }
        }
    }


    /**
     * May be called only while isRunning is false. Call stop() before starting again.
     */
    fun start(
        connectionManager: INIMMSTAConnectionManager?,
        port: Int = DEFAULT_PORT,
        wait: Boolean = false,
        securityToken: String? = null,
        filePath: String? = null,
        waitAfterLastConnect: Duration? = null,
        onExit: () -> Unit = NoOpAction
    ) {
        // A second start without `stop()` fails here, before the try, so `isRunning` stays true.
        if(isRunning) throw FatalException(
            "Server is already running. Please call stop() first."
        )
        try {
            Platform.analytics.logBreadcrumb("Starting Webserver on port $port", "default", null)
            // Set before any step that can throw; the catch below resets it.
            isRunning = true
            this.connectionManager = connectionManager
            // CORS allows only the loopback names with this port, even when allowAllHosts binds
            // every interface.
            val corsHosts = listOf("localhost:$port", "127.0.0.1:$port")
            // WebActionParser gets the given token or, when it is null, a random 20-character
            // string. The module below receives the raw securityToken argument, which may be null.
            WebActionParser.securityToken = securityToken ?: RandomStringGenerator.randomString(20)
            // Registers for device events before the server exists. Events that arrive while no
            // socket is connected go to an empty list and are dropped.
            connectionManager?.startReceivingEvents(this)


            server =
                embeddedServer(
                    Netty,
                    port = port,
                    host = if(allowAllHosts) "0.0.0.0" else "127.0.0.1",
                    module = webServerModule(
                        corsHosts,
                        filePath,
                        securityToken,
                        onExit,
                        connectionManager,
                        waitAfterLastConnect
                    )
                )

            logger.d(tag, "+++ BELRIVIO Webserver starting on port $port +++")
            server?.addShutdownHook(StopRunningAction)
            // With wait = true this call blocks until the engine stops, so the next log line marks
            // shutdown. With false it returns once the server has started.
            server?.start(wait)
            if(wait) {
                logger.d(tag, "+++ BELRIVIO Webserver stopped on port $port +++")
            }
        }catch (th: Throwable) {
            // Clears the flag so a later start() is allowed, then rethrows the original error
            // unchanged.
            isRunning = false
            throw th
        }

    }

    fun stop() {
        logger.d(tag, "Webserver stopping")
        // A grace period and timeout of zero stop the engine at once. The server reference and the
        // connection manager stay set afterwards.
        server?.stop(0L, 0L)
        isRunning = false
    }

    fun versionJson(): String {
        // Picks the build component whose package name matches exactly. A version such as "3.2.1"
        // yields "3", and a version with no dot is kept whole. With no match, "version" is written
        // as JSON null.
        val currentVersion = Platform.buildInfo.components.firstOrNull { it.packageName == "com.belrivio.core.shared" }
        val versionFirstPart = currentVersion?.version?.substringBefore(".")
        return buildJsonObject {
            put("type", "NWL_VERSION")
            put("version", versionFirstPart)
        }.toString()
    }

    fun loadJavascript(): String {
        return  try {
            // On an Exception, the reply keeps type "JS" but carries the message and stack trace
            // in place of "js". A Throwable that is not an Exception is not caught here.
            val javascript = BundleLoader.INSTANCE.readBundle()
            buildJsonObject {
                put("type", "JS")
                put("js", javascript)
            }.toString()
        }catch (th: Exception) {
            buildJsonObject {
                put("type", "JS")
                put("message", th.message)
                put("throwable", th.stackTraceToString())
            }.toString()
        }
    }

    internal fun stopServerAfterTimeout(timeout: Duration, onExit: () -> Unit) {
        // Cancels any earlier pending timer, so only the latest call can run onExit.
        waitEndCancellationToken?.cancel()
        val cancellationToken = CancellationToken()
        waitEndCancellationToken = cancellationToken
        launch {
            // This only calls onExit and does not stop the server itself. For example, a 30 s call
            // at t = 0 followed by a 30 s call at t = 10 s cancels the first timer, and onExit
            // runs once, at t = 40 s.
            delay(timeout)
            if (!cancellationToken.isCancellationRequested()) {
                onExit()
            }
        }
    }

    // Number of currently open sockets
    val activeConnections = socketOutConnections.map { it.size }.stateIn(this, SharingStarted.Eagerly, 0)
}
