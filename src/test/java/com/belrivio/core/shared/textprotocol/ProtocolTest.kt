/*
 * Tests the framed text protocol in layers: checksum and frame parsing, response and event
 * parsing, message id ordering, then a UartTextProtocol and TextProtocolClient driving a
 * FakeDevice. The parser tests call the parsers directly. The link tests wrap a protocol in a
 * client with a CRPRequestResponseHandler, settle its connectTask before queuing work, and then
 * read what the device was sent from link.sent or what came back through the callbacks.
 * TestPlatform.install runs before each test so that the platform services the protocol uses are
 * in place.
 */
package com.belrivio.core.shared.textprotocol

import android.os.Looper
import app.checksum.Checksum
import app.device.UartDelegate
import app.device.UartService
import app.errors.ProtocolException
import app.errors.ProtocolRequestException
import app.errors.WrappedException
import app.message.ByteMessage
import app.message.FstpMessage
import app.message.MessageParser
import app.protocol.Request
import com.belrivio.core.shared.device.FakeDevice
import com.belrivio.core.shared.device.TestPlatform
import com.belrivio.core.shared.device.idleUntil
import com.belrivio.core.shared.device.settle
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.promise.TimeoutException
import com.belrivio.core.shared.textprotocol.definition.MessageID
import com.belrivio.core.shared.textprotocol.event.EventParser
import com.belrivio.core.shared.textprotocol.event.UnknownEvent
import com.belrivio.core.shared.textprotocol.protocol.CRPRequestResponseHandler
import com.belrivio.core.shared.textprotocol.protocol.TextRequest
import com.belrivio.core.shared.textprotocol.response.BatteryResponse
import com.belrivio.core.shared.textprotocol.response.PayloadResponse
import com.belrivio.core.shared.textprotocol.response.ResponseParser
import com.belrivio.core.shared.util.Version
import com.soywiz.klock.milliseconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class ProtocolTest {
    @Before
    fun setUp() = TestPlatform.install()

    /** A framed message as the device sends it: client and scanner address, hex length, body, CRC. */
    private fun frame(body: String, length: Int = body.length, crc: String? = null): ByteMessage {
        // The length is written as two hex digits and defaults to the body's own length. For
        // "+07MovingEvent" (14 characters) it is "0E", and passing a different length makes the
        // declared length disagree with the body.
        val head = "0123456789AB[()]ABCDEF01" + "%02X".format(length) + body
        // Unless a crc is given, the checksum is computed over the header, length and body, so
        // passing "0000" gives a frame whose checksum does not match.
        return ByteMessage(head + (crc ?: Checksum.calculate(ByteMessage(head).bytes)))
    }

    @Test
    fun checksumIsCrc16Ccitt() = assertEquals("29B1", Checksum.calculate("123456789".toByteArray()))

    @Test
    fun framedMessageIsCheckedAndUnwrapped() {
        val message = MessageParser.parse(frame("+07MovingEvent"), true) as FstpMessage
        assertTrue(message.isValid)
        assertEquals("ABCDEF01" to "0123456789AB", message.firstField to message.secondField)
        assertEquals("+07MovingEvent", message.payload.toString())
        // The id 7 comes from the two hex digits after the '+' in the payload.
        assertEquals(7, message.messageId!!.id)
        // A wrong checksum still parses but marks the message invalid, whereas a declared length
        // that disagrees with the body throws.
        assertFalse(MessageParser.parse(frame("+07MovingEvent", crc = "0000"), true)!!.isValid)
        assertThrows(WrappedException::class.java) { MessageParser.parse(frame("+07MovingEvent", length = 3), true) }
    }

    @Test
    fun responsesParseInBothFormsAndMalformedOnesAreRefused() {
        val request = TextRequest(Request("GetBat", ByteMessage.empty(), PayloadResponse.PayloadResponseFactory.instance, null),
            "GetBat", ByteMessage.empty(), Version("0.6"))
        // The colon-separated form ending in CR and the compact form without separators both give
        // the payload "64" for the GetBat request.
        assertEquals("64", ResponseParser().parse(request, ByteMessage("!1A:GetBat:64\r")).payload.toString())
        assertEquals("64", ResponseParser().parse(request, ByteMessage("!1AGetBat64")).payload.toString())
        // A response that names an action other than the request's is refused.
        assertThrows(ProtocolException::class.java) { ResponseParser().parse(request, ByteMessage("!1AOther64")) }
    }

    @Test
    fun eventsAreNamedByRegistryOrUnknownAndOldFormatIsRefused() {
        val moving = EventParser.parseEventToObject(this, ByteMessage("+0AMovingEvent"))
        // "0A" is read as hex, so the event id is 10.
        assertEquals("MovingEvent" to 10, moving.eventName to moving.eventId)
        // Id 0x7F has no registered name, so the event becomes an UnknownEvent that still keeps
        // its payload text.
        val unknown = EventParser.parseEventToObject(this, ByteMessage("+7Fabc"))
        assertTrue(unknown is UnknownEvent)
        assertEquals("abc", unknown.eventPayloadString)
        // A line without the leading '+' and hex id is refused rather than being parsed by name.
        assertThrows(ProtocolException::class.java) { EventParser.parseEventToObject(this, ByteMessage("Scan123")) }
    }

    @Test
    fun messageIdsWrapAround() {
        // With 100 as the second argument, 98 counts as earlier than 2 because the ids wrap past
        // it, while 10 and 20 compare in plain order.
        assertTrue(MessageID(98, 100, 50) < MessageID(2, 100, 50))
        assertTrue(MessageID(10, 100, 50) < MessageID(20, 100, 50))
        // 257 with a second argument of 256 comes out as id 1.
        assertEquals(1, MessageID(257, 256, 32).id)
    }

    @Test
    fun unansweredRequestIsRetriedThenFailsWithTimeout() {
        // The test expects this null answer to leave every GetBatteryLevel request unanswered.
        val link = FakeDevice().apply { answers["GetBatteryLevel"] = null }
        val protocol = UartTextProtocol(link)
        val client = TextProtocolClient(protocol, CRPRequestResponseHandler(protocol), CancellationToken())
        // maxRetries = 1 gives one first send plus one retry, and each attempt waits 200 ms before
        // timing out.
        val request = Request("GetBatteryLevel", ByteMessage.empty(), BatteryResponse.BatteryResponseFactory, null)
            .apply { maxRetries = 1; timeout = 200.milliseconds }
        val error = client.send(request).settle(10_000).exceptionOrNull()
        assertTrue(error is ProtocolRequestException && error.cause is TimeoutException)
        // The pattern is '?', then any two characters, then the action, so both attempts are
        // counted whatever ids they carry.
        assertEquals(2, link.sent.count { it.matches(Regex("\\?..GetBatteryLevel")) })
    }

    @Test
    fun aProtocolBuiltBeforeTheLinkConnectsDeliversMessages() {
        val link = FakeDevice().apply { connected = false }
        val protocol = UartTextProtocol(link)
        val received = CopyOnWriteArrayList<String>()
        protocol.delegate = object : UartDelegate {
            override fun didReceive(message: ByteMessage) { received += message.toString() }
        }
        // Runs the work posted to the main looper while the protocol was built, before the link
        // comes up.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(100) // the receive loop has started while the link was down
        // The link connects only after the protocol exists, yet the pushed event must still reach
        // the delegate, and exactly once.
        link.connected = true
        link.push("+01ConnectEvent")
        idleUntil { received == listOf("+01ConnectEvent") }
    }

    @Test
    fun requestsOfEqualPriorityAreSentInTheOrderQueued() {
        val link = FakeDevice()
        val protocol = UartTextProtocol(link)
        val handler = CRPRequestResponseHandler(protocol)
        // Settling connectTask first finishes the connect exchange, and getOrThrow fails the test
        // if that exchange failed.
        TextProtocolClient(protocol, handler, CancellationToken()).connectTask.settle().getOrThrow()
        val actions = listOf("SetAlpha", "SetBravo", "SetCharlie", "SetDelta", "SetEcho", "SetFoxtrot")
        val requests = actions.map { handler.buildRequest(Request(it, ByteMessage.empty(), PayloadResponse.PayloadResponseFactory.instance, null)) }
        // All six requests are queued with the same flag, so none can move ahead and they must
        // leave in the order queued.
        requests.forEach { handler.scheduler.queueRequest(it, false) }
        idleUntil { requests.all { it.completion.isCompleted } }
        // The action is taken from each sent line after the '?' and the two id characters, and the
        // filter drops the connect traffic.
        assertEquals(actions, link.sent.mapNotNull { Regex("^\\?..([A-Za-z]+)").find(it)?.groupValues?.get(1) }.filter { it in actions })
    }

    @Test
    fun repeatedEventsAreDeliveredOnceAlsoWhereTheIdsWrap() {
        val link = FakeDevice()
        val protocol = UartTextProtocol(link)
        val handler = CRPRequestResponseHandler(protocol)
        TextProtocolClient(protocol, handler, CancellationToken()).connectTask.settle().getOrThrow()
        val delivered = mutableListOf<Int>()
        // The 0x20 repeated at once is dropped. The ids then climb to 0xF9 and wrap to 0x05, and
        // the repeated 0xF9 and 0x05 after the wrap are dropped too, while 0x06 is new; the error
        // callback rethrows so that a parse failure fails the test.
        listOf(0x20, 0x20, 0x3F, 0x5E, 0x7D, 0x9C, 0xBB, 0xDA, 0xF9, 0x05, 0xF9, 0x05, 0x06).forEach { id ->
            handler.parseResponse(ByteMessage("+%02XMovingEvent".format(id)), { delivered += it.eventId!! }, { throw it })
        }
        assertEquals(listOf(0x20, 0x3F, 0x5E, 0x7D, 0x9C, 0xBB, 0xDA, 0xF9, 0x05, 0x06), delivered)
    }

    @Test
    fun changingTheTerminatorSetsTheRequestedOneOnTheLink() {
        val protocol = UartTextProtocol(FakeDevice())
        var local: Byte? = null
        // Every call goes to the protocol except these two overrides, which allow the change and
        // record the byte that reaches the link.
        val link = object : UartService by protocol {
            override val allowChangeTerminator = true
            override fun changeTerminator(terminator: Byte) = Task<Unit> { local = terminator }
        }
        val client = TextProtocolClient(link, CRPRequestResponseHandler(link), CancellationToken())
        // The client's task must resolve to true, and the same byte 10 must arrive at the link.
        assertEquals(true, client.changeTerminator(10).settle().getOrThrow())
        assertEquals(10.toByte(), local)
    }
}
