/*
 * Drives a full connection against FakeDevice. connectAsync finds the device through FakeScanner
 * and runs the SDK's init requests. The tests then check the text messages sent to the link and
 * the events the SDK passes to a DeviceListener. idleUntil and settle turn the SDK's asynchronous
 * Tasks into blocking JUnit checks by pumping Robolectric's main looper while polling. JUnit
 * creates a new instance per test method, so each test gets its own FakeDevice and manager.
 */
package com.belrivio.core.shared.device

import android.os.Looper
import app.errors.NoFreeSlotException
import com.belrivio.core.shared.textprotocol.event.Event
import com.belrivio.barcode.Barcode
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocol.event.ScanEvent
import com.belrivio.core.shared.util.Color
import com.belrivio.ruleExecutor.BarcodeRules
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** Runs the main looper until done holds, for up to ms of real time (tasks and their delays run on background threads). */
fun idleUntil(ms: Long = 5_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + ms
    // Each round advances the paused main looper by 10 ms of virtual time and sleeps 5 ms of real
    // time, so posted callbacks run and background tasks can progress.
    while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(5) }
    // Checked again after the loop so that a timeout fails with a message instead of returning
    // silently.
    assertTrue("condition not reached", done())
}

/** The task's outcome, once it has arrived. */
fun <T> Task<T>.settle(ms: Long = 5_000): Result<T?> {
    var out: Result<T?>? = null
    // Both outcomes are captured as a Result, so a failing task is handed back to the caller
    // rather than thrown.
    onSuccess { out = Result.success(it) }.onError { out = Result.failure(it) }
    idleUntil(ms) { out != null }
    // Cannot be null here, since idleUntil has already asserted that an outcome arrived.
    return out!!
}

@RunWith(RobolectricTestRunner::class)
class DeviceConnectTest {
    private val link = FakeDevice()
    private val manager = TestConnectionManager { link }
    /**
     * Listener callbacks may append from other threads while the test thread reads the list.
     */
    private val events = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        TestPlatform.install()
        // Records each callback as a short string: "init", "battery <level>", the event's name, or
        // "scan <barcode>".
        manager.startReceivingEvents(object : DeviceListener {
            override fun didConnectAndInit(device: BELRIVIODevice) { events += "init" }
            override fun batteryLevelChanged(device: BELRIVIODevice, batteryLevel: Int) { events += "battery $batteryLevel" }
            override fun didReceiveEvent(device: BELRIVIODevice, event: Event) { events += event.eventName }
            override fun didScanBarcode(device: BELRIVIODevice, barcode: Barcode, event: ScanEvent) { events += "scan ${barcode.barcode}" }
        })
    }

    private fun connect() = manager.connectFake()

    @Test
    fun scanJobFindsTheDeviceAndConnectRunsItsInitAndEventsReachTheListener() {
        val device = connect()
        // The serial comes from the GetDevInfo answer in FakeDevice.
        assertEquals("ABCD", device.serialNumber)
        // The two dots match any two-character request id.
        assertTrue(link.sent.any { it.matches(Regex("\\?..TriggerLEDBurst049C49C3007D9E")) })
        device.api.setLEDColor(Color.RED).settle()
        assertTrue(link.sent.any { it.matches(Regex("\\?..TriggerLEDBurst003E83E8FF0000")) })
        // The battery level arrives asynchronously after connect, from the GetBatteryLevel answer.
        idleUntil { "battery 75" in events }
        link.push("+05MovingEvent")
        idleUntil { "MovingEvent" in events && "-05MovingEvent\u0006" in link.sent } // the event, acknowledged
        // The ScanEvent payload ends in the barcode digits, which the listener receives as the
        // barcode text.
        link.push("+07ScanEvent000D4006381333931")
        idleUntil { "scan 4006381333931" in events }
        assertTrue("init" in events)
    }

    @Test
    fun sosBeepsAtNinetyPercentOfTheDefaultIntensity() {
        val device = connect()
        // Settled first so the intensity is stored before the SOS is triggered.
        device.api.setDefaultIntensity(50).settle()
        // Not settled; the check below waits for the beeper request instead.
        device.api.triggerSOS()
        idleUntil { link.sent.any { it.contains("TriggerBeeperBurst") } }
        assertTrue(link.sent.any { it.matches(Regex("\\?..TriggerBeeperBurst041900FA2D")) }) // 45 of 50
    }

    @Test
    fun aBarcodeRuleRewritesTheScanOnce() {
        // (.*) captures the whole code and "$1-A" appends "-A" to it.
        connect().barcodeRules = BarcodeRules.fromString("""{"rules":[{"pattern":"(.*)","replacement":"$1-A"}]}""")
        link.push("+07ScanEvent000D4006381333931")
        idleUntil { events.any { it.startsWith("scan ") } }
        // Only the first scan event is awaited, then exactly one "-A" suffix is required; a rule
        // applied twice would give "-A-A".
        assertTrue(events.toString(), "scan 4006381333931-A" in events)
    }

    @Test
    fun singleDevicePolicyRefusesASecondDevice() {
        connect()
        // The address differs from the connected device's. settle returns the failure instead of
        // throwing it.
        val second = manager.connectAsync(MacAddress("AA:BB:CC:DD:EE:01")).settle()
        assertTrue(second.exceptionOrNull() is NoFreeSlotException)
    }
}
