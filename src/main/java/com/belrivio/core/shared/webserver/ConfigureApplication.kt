package com.belrivio.core.shared.webserver

import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.promise.TaskState
import com.belrivio.core.shared.webserver.BELRIVIOWebServer.TAG
import com.belrivio.core.shared.webserver.BELRIVIOWebServer.didSocketConnect
import com.belrivio.core.shared.webserver.BELRIVIOWebServer.logger
import com.belrivio.core.shared.webserver.BELRIVIOWebServer.socketOutConnections
import com.belrivio.core.shared.webserver.BELRIVIOWebServer.socketOutMutex
import com.belrivio.core.shared.webserver.BELRIVIOWebServer.usePingPongWhenDeviceActive
import io.ktor.server.application.Application
import io.ktor.server.application.install
import io.ktor.server.plugins.cors.routing.CORS
import io.ktor.server.routing.get
import io.ktor.server.routing.routing
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.server.websocket.WebSockets
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readText
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Sets up CORS, WebSockets and the routes of the embedded server.
 *
 */
internal class ConfigureApplication(
    private val allowedHosts: List<String>,
    private val filePath: String?,
    private val securityToken: String?,
    private val onExit: () -> Unit,
    private val connectionManager: INIMMSTAConnectionManager?,
    private val waitAfterLastConnect: Duration?
) : (Application) -> Unit {

    /**
     * Lets Ktor use an instance as an Application module; the call is passed unchanged to
     * configureApplication.
     */
    override fun invoke(embeddedServer: Application) { configureApplication(embeddedServer) }

    /**
     * Uses run so install and routing apply to the given Application: it installs CORS and
     * WebSockets, then registers one GET handler and one WebSocket route.
     */
    fun configureApplication(embeddedServer: Application) = embeddedServer.run {
        install(CORS) {
            anyHost()
        }

        install(WebSockets)
        routing {
            get(getHandler())
            // Runs once per socket, from accept to close: host check, registration in
            // socketOutConnections, optional ping loop, frame dispatch, then removal and a
            // possible delayed shutdown.
            webSocket {
                logger.d(TAG, "New connection from " + call.request.headers["Host"])
                // Cancels the token held by BELRIVIOWebServer, if any. This runs before the host
                // check, so it also happens for connections that are then rejected.
                BELRIVIOWebServer.waitEndCancellationToken?.cancel()
                // The Host header is lowercased before lookup, so it matches only lowercase
                // entries in allowedHosts, and any port must match too: "LocalHost:8080" becomes
                // "localhost:8080". A missing header gives null, which the list never contains, so
                // the socket is rejected unless allowAllHosts is set.
                val host = call.request.headers["Host"]?.lowercase()
                if (!allowedHosts.contains(host) && !BELRIVIOWebServer.allowAllHosts) {
                    // A rejected socket is closed with VIOLATED_POLICY and returns before
                    // registration. It never enters socketOutConnections and never reaches
                    // didSocketConnect or the disconnect cleanup.
                    close(CloseReason(CloseReason.Codes.VIOLATED_POLICY, "Host not allowed"))
                    logger.w(TAG, "Websocket closed! Connection to Websocket was opened from illegal host: $host")
                    return@webSocket
                }
                // The mutex makes the read, add and emit one step. Without it, two sockets
                // connecting at once could both read the same list, and one addition would be
                // lost.
                socketOutMutex.withLock {
                    socketOutConnections.emit(socketOutConnections.value + outgoing)
                }
                // The ping loop is started as a Task beside the session. It stops once the session
                // coroutine is no longer active.
                if (usePingPongWhenDeviceActive)
                    Task<Unit> {
                        val waitingInstance = Job()
                        while (this@webSocket.isActive) {
                            // With no connectionManager, or an inactive device, no ping is sent,
                            // but the loop still waits five seconds per pass.
                            if (connectionManager?.getIsDeviceActive() == true) {
                                val waitingElement = connectionManager.ping()

                                // Polls the ping task every 100 ms until it leaves IN_PROGRESS.
                                while (waitingElement.state == TaskState.IN_PROGRESS) {
                                    delay(100)
                                }
                                // Only an ERROR state is reported to this socket; any other
                                // finished state just gets an empty completion handler.
                                if (waitingElement.state == TaskState.ERROR)
                                    sendCommand(waitingElement)
                                else
                                    waitingElement.onComplete {}
                            }

                            try {
                                // Example: the device is active and the ping fails after 300 ms.
                                // The loop polls for about 300 ms, sends the failure, then waits 5
                                // s before the next ping.
                                withTimeout(5.seconds) {
                                    waitingInstance.join()
                                }
                            } catch (ex: TimeoutCancellationException) {
                                // Timeout is expected, the wait only paces the loop
                            }
                        }
                    }
                didSocketConnect(filePath)
                // The handler from socketCloseHandler is attached to this session's outgoing
                // channel after didSocketConnect has run.
                outgoing.invokeOnClose(socketCloseHandler(this))
                logger.d(TAG, "New connection successfully setup for " + call.request.headers["Host"])
                // The loop ends only when the incoming channel closes; the cleanup below runs
                // after that.
                for (frame in incoming) {
                    if (frame is Frame.Text) {
                        val text = frame.readText()
                        logger.d(TAG, "WebServer received $text")
                        // Text that is not valid JSON, or JSON that is not an object, is logged
                        // and skipped, and the session stays open.
                        val json = try {
                            Json.parseToJsonElement(text).jsonObject
                        } catch (e: IllegalArgumentException) {
                            logger.w(TAG, "WebServer received unknown json format: $text")
                            continue
                        }
                        // A missing "type" gives null and falls to the else branch. JS and
                        // NWL_VERSION replies run in child coroutines, so reading goes on
                        // meanwhile. The two REQUEST types differ in the false argument and in the
                        // result handler.
                        when (json["type"]?.jsonPrimitive?.content) {
                            "LOG" -> WebActionParser.logFromRequest(TAG, json)
                            "JS" -> launch { SendJavascriptFrame(this@webSocket)() }
                            "NWL_VERSION" -> launch { SendVersionFrame(this@webSocket)() }
                            "DEVICE_REQUEST" -> WebActionParser.parseAndExecute(
                                connectionManager,
                                BELRIVIOWebServer,
                                json
                            ).onComplete(
                                TaskResultHandler(this@webSocket)
                            )

                            "GENERAL_REQUEST" -> WebActionParser.parseAndExecute(
                                connectionManager,
                                BELRIVIOWebServer,
                                json,
                                false
                            ).onComplete(
                                TaskResultHandlerCopy(
                                    this@webSocket
                                )
                            )

                            "ALLOW_SHUTDOWN" -> BELRIVIOWebServer.allowShutdown = true
                            "DISALLOW_SHUTDOWN" -> BELRIVIOWebServer.allowShutdown = false
                            "FORCE_SHUTDOWN" -> {
                                // Shutdown goes ahead only if a securityToken was configured and
                                // securityCode equals it. With a null token and no securityCode,
                                // the two sides are equal, but the null check still rejects the
                                // request.
                                val token = json["securityCode"]?.jsonPrimitive?.contentOrNull
                                if (token == securityToken && securityToken != null) {
                                    // onExit runs before the server stop is requested.
                                    onExit()
                                    // Off the call thread: stopping Netty from its own event loop waits for itself
                                    BELRIVIOWebServer.launch { BELRIVIOWebServer.server?.stop() }
                                }
                            }

                            else -> logger.w(TAG, "WebServer received unknown json format: $text")
                        }
                    } else
                        logger.d(TAG, "WebServer received unknown frame: $frame")
                }
                logger.d(TAG, "Socket closed")
                // Removes this session's channel under the same mutex used when it was added.
                socketOutMutex.withLock {
                    socketOutConnections.emit(socketOutConnections.value - outgoing)
                }
                // A delayed shutdown is considered only when waitAfterLastConnect was given and
                // the list is empty after this session's removal.
                waitAfterLastConnect?.let { duration ->
                    // Shut down after the timeout once the last socket is gone
                    if (socketOutConnections.value.isEmpty())
                        BELRIVIOWebServer.stopServerAfterTimeout(duration, onExit)
                }
                // Runs for every socket that passed the host check, whether or not a shutdown was
                // scheduled.
                BELRIVIOWebServer.didSocketDisconnect()
            }
        }
    }

    // A failed ping is sent to this socket as a failed "Ping" action.
    private suspend fun DefaultWebSocketServerSession.sendCommand(task: Task<*>) {
        // The error is recovered by reading task.result. If that returns, nothing is sent; if it
        // throws, that Throwable becomes the failure payload.
        val error = try { task.result; null } catch (e: Throwable) { e } ?: return
        // The frame is a JSON object with type ACTION, and the serialised failure goes under
        // "action".
        outgoing.send(Frame.Text(buildJsonObject {
            put("type", "ACTION")
            put("action", WebActionResponse.failure("Ping", error).toJson())
        }.toString()))
    }
}

/**
 * Each run builds a new ConfigureApplication from the captured arguments and applies it to the
 * receiving Application.
 */
internal fun webServerModule(
    allowedHosts: List<String>,
    filePath: String?,
    securityToken: String?,
    onExit: () -> Unit,
    connectionManager: INIMMSTAConnectionManager?,
    waitAfterLastConnect: Duration?
): Application.() -> Unit = // a capturing lambda: Ktor runs it as given, not by reflecting on ConfigureApplication's constructors
    { ConfigureApplication(allowedHosts, filePath, securityToken, onExit, connectionManager, waitAfterLastConnect)(this) }
