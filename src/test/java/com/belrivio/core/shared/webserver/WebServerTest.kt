/*
 * Tests BELRIVIOWebServer's websocket API: version and general requests, requests for a connected
 * or unknown device, the Host check, a second start, and the shutdown commands. Before each test
 * the server starts on a free port with a security token, and after it the client, the manager and
 * the server are closed. Each session runs a client coroutine on the IO dispatcher while the main
 * thread runs the looper. next reads frames until it finds one of the wanted type, so replies can
 * be checked without knowing what other frames come in between.
 */
package com.belrivio.core.shared.webserver

import app.errors.FatalException
import com.belrivio.core.shared.device.FakeDevice
import com.belrivio.core.shared.device.TestConnectionManager
import com.belrivio.core.shared.device.TestPlatform
import com.belrivio.core.shared.device.connectFake
import com.belrivio.core.shared.device.idleUntil
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.webSocket
import io.ktor.client.request.header
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class WebServerTest {
    /**
     * Port 0 lets the system pick a free port, and the socket is closed again so the server can
     * bind that port.
     */
    private val port = ServerSocket(0).use { it.localPort }
    private val client = HttpClient(CIO) { install(WebSockets) }
    private val link = FakeDevice()
    private val manager = TestConnectionManager { link }

    @Before
    fun start() {
        TestPlatform.install()
        // The security token given here is the code FORCE_SHUTDOWN must match later.
        BELRIVIOWebServer.start(manager, port, securityToken = "s3cret")
    }

    @After
    fun stop() { client.close(); manager.close(); BELRIVIOWebServer.stop() } // a device left connected would go on sending events to the server

    /** Runs the client off the main thread, which meanwhile runs the main looper the SDK's task callbacks come back on. */
    private fun session(host: String = "127.0.0.1:$port", block: suspend DefaultClientWebSocketSession.() -> Unit) {
        val run = CoroutineScope(Dispatchers.IO).async {
            // The Host header is set separately from the loopback URL, so a test can present
            // another host while still reaching the local server.
            withTimeout(20_000) { client.webSocket("ws://127.0.0.1:$port/", { header("Host", host) }) { block() } }
        }
        // The main thread runs the looper until the client finishes, and await then rethrows any
        // assertion failure from inside the session.
        idleUntil(25_000) { run.isCompleted }
        runBlocking { run.await() }
    }

    /** The next text frame of the given type (and event name), skipping the others. */
    private suspend fun DefaultClientWebSocketSession.next(type: String, event: String? = null): JsonObject {
        // Binary and other frames are skipped, and the loop ends only when the incoming channel
        // closes.
        for (frame in incoming) if (frame is Frame.Text) {
            val json = Json.parseToJsonElement(frame.readText()).jsonObject
            // When an event name is given, only EVENT frames whose event.name matches are
            // returned.
            if (json["type"]?.jsonPrimitive?.content == type &&
                (event == null || json["event"]!!.jsonObject["name"]!!.jsonPrimitive.content == event)) return json
        }
        throw AssertionError("socket closed before $type")
    }

    /**
     * Every request built here carries the fixed id 7.
     */
    private fun request(type: String, name: String, data: String = "{}") =
        Frame.Text("""{"type":"$type","id":7,"action":{"name":"$name","data":$data}}""")

    @Test
    fun socketAnswersVersionAndGeneralRequests() = session {
        send(Frame.Text("""{"type":"NWL_VERSION"}"""))
        assertTrue(next("NWL_VERSION").containsKey("version"))
        send(request("GENERAL_REQUEST", "getdevices", """{"filter":"ALL"}"""))
        val action = next("ACTION")["action"]!!.jsonObject
        assertEquals("true", action["success"]!!.jsonPrimitive.content)
        // No device is connected in this test, so the device list is empty.
        assertEquals("[]", action["data"]!!.jsonObject["devices"].toString())
    }

    @Test
    fun deviceRequestOnAConnectedDeviceIsAnsweredAndItsScansReachTheSocket() {
        manager.connectFake()
        session {
            send(Frame.Text("""{"type":"DEVICE_REQUEST","id":4,"device":"AA:BB:CC:DD:EE:FF","action":{"name":"GetDeviceInfo"}}"""))
            val reply = next("ACTION")
            // The reply carries the request's id 4 back.
            assertEquals("4", reply["id"]!!.jsonPrimitive.content)
            assertTrue(reply["action"].toString().contains("ABCD"))
            // A scan pushed by the device must reach this socket as an EVENT named ScanEvent that
            // keeps its digits.
            link.push("+07ScanEvent000D4006381333931")
            assertTrue(next("EVENT", "ScanEvent").toString().contains("4006381333931"))
        }
    }

    @Test
    fun anUnknownActionAndARequestForAnUnconnectedDeviceGetTheirErrors() = session {
        send(request("GENERAL_REQUEST", "NoSuchAction"))
        val failed = next("ACTION")["action"]!!.jsonObject
        assertEquals("false", failed["success"]!!.jsonPrimitive.content)
        // A failed action reports success false and names the action it did not know.
        assertTrue(failed.toString().contains("NoSuchAction"))
        send(Frame.Text("""{"type":"DEVICE_REQUEST","id":3,"device":"11:22:33:44:55:66","action":{"name":"GetDeviceInfo"}}"""))
        val reply = next("ACTION")
        assertEquals("11:22:33:44:55:66", reply["device"]!!.jsonPrimitive.content)
        // The error reply echoes the requested device address and says that no such device exists.
        assertTrue(reply["action"].toString().contains("No device with address"))
    }

    @Test
    fun aTextFrameThatIsNoJsonObjectLeavesTheSocketOpen() = session {
        // The non-JSON frame must not close the socket, since the request after it is still
        // answered.
        send(Frame.Text("hello"))
        send(Frame.Text("""{"type":"NWL_VERSION"}"""))
        assertTrue(next("NWL_VERSION").containsKey("version"))
    }

    @Test
    fun bluetoothCompatibilityTellsWhetherTheModeCanChange() = session {
        send(request("GENERAL_REQUEST", "BluetoothCompatibility"))
        // canChange is read as raw JSON, so it must be the literal false.
        assertEquals("false", next("ACTION")["action"]!!.jsonObject["data"]!!.jsonObject["canChange"].toString())
    }

    @Test
    fun foreignHostIsClosed() = session("evil.example:$port") {
        // A foreign Host gets no frames, and the socket is closed with the VIOLATED_POLICY code.
        assertNull(incoming.receiveCatching().getOrNull())
        assertEquals(io.ktor.websocket.CloseReason.Codes.VIOLATED_POLICY.code, closeReason.await()!!.code)
    }

    @Test
    fun aSecondStartFailsAndTheServerStaysRunning() {
        // The second start throws FatalException, and the server from setUp stays running.
        assertTrue(runCatching { BELRIVIOWebServer.start(manager, port) }.exceptionOrNull() is FatalException)
        assertTrue(BELRIVIOWebServer.isRunning)
    }

    @Test
    fun forceShutdownNeedsTheSecurityCode() {
        // A wrong code does not shut the server down, so the same session still gets its version
        // reply.
        session { send(Frame.Text("""{"type":"FORCE_SHUTDOWN","securityCode":"wrong"}""")); send(Frame.Text("""{"type":"NWL_VERSION"}""")); next("NWL_VERSION") }
        session { send(Frame.Text("""{"type":"DISALLOW_SHUTDOWN"}""")); send(Frame.Text("""{"type":"NWL_VERSION"}""")); next("NWL_VERSION") }
        // DISALLOW_SHUTDOWN from the previous session has to leave allowShutdown false.
        assertEquals(false, BELRIVIOWebServer.allowShutdown)
        // The right code closes the socket even though shutdown was disallowed.
        session { send(Frame.Text("""{"type":"FORCE_SHUTDOWN","securityCode":"s3cret"}""")); assertNull(incoming.receiveCatching().getOrNull()) }
    }
}
