/*
 * Stand-in for a LAIRD USB BLE dongle on a COM port. It answers the dongle's serial text protocol as
 * BELRIVIOCommObjLAIRD speaks it: CR-framed lines, "#scan" (repeated "#SCAN: <address> <rssi> "<name>"
 * XE<code>" reports), "#stop", "#connect <address>" ("#Connected!" or "#ERROR CONNECTION ATTEMPT TIMED
 * OUT"), "#disconnect" ("#didDisconnect"), "#scannerBLEVersion" ("#SCANNERBLEVERSION <version>"), and
 * payloads: on a multi dongle every line carries a 2-digit connection id and data travels as hex text;
 * on a single dongle data travels raw. Unknown commands are answered with "#ERROR". The BLE devices it
 * sees are Peripherals; a peripheral's answer function plays the device's side of the link.
 */

package com.belrivio.core.windows.comport

import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class LairdDongle(
    val version: String = "LAIRD BL654 v29.4.6.0",
    val multiConnection: Boolean = true,
    val peripherals: List<Peripheral> = emptyList(),
    private val scanIntervalMillis: Long = 100,
) {
    /**
     * A BLE device in reach of the dongle. address is 12 hex digits; answer gets each payload written
     * to the device and returns what the device notifies back (null for nothing).
     */
    class Peripheral(
        val address: String,
        val name: String,
        val rssi: Int = -60,
        val connectionCode: String? = null,
        val bleVersion: String = "1.0.0",
        val answer: (ByteArray) -> ByteArray? = { null },
    )

    private val reader = Executors.newSingleThreadScheduledExecutor { Thread(it, "LairdDongle").apply { isDaemon = true } }
    private var listener: ComPortListener? = null
    private var scanJob: ScheduledFuture<*>? = null
    private val links = HashMap<String, Peripheral>()
    private var pending = ByteArray(0)

    /** Every line written to the dongle, for looking at what the host sent. */
    val received = mutableListOf<String>()

    @Synchronized
    internal fun open(listener: ComPortListener) {
        if (this.listener != null) throw java.io.IOException("port is already open")
        this.listener = listener
    }

    @Synchronized
    fun close() {
        stopScan()
        links.clear()
        pending = ByteArray(0)
        listener = null
    }

    /** The port fails, e.g. the dongle was pulled out. */
    @Synchronized
    fun fail(t: Throwable) {
        val openListener = listener ?: return
        close()
        reader.execute { openListener.onError(t) }
    }

    @Synchronized
    fun write(data: ByteArray) {
        if (listener == null) throw java.io.IOException("port is not open")
        val linkId = if (multiConnection) null else links.keys.firstOrNull()
        // a single dongle with a link passes anything that is no command straight to the device
        if (linkId != null && pending.isEmpty() && data.isNotEmpty() && data[0] != CR && data[0] != '#'.code.toByte()) {
            toDevice(linkId, data)
            return
        }
        pending += data
        var idx = pending.indexOf(CR)
        while (idx >= 0) {
            val line = pending.copyOfRange(0, idx).decodeToString()
            pending = pending.copyOfRange(idx + 1, pending.size)
            if (line.isNotEmpty()) handleLine(line)
            idx = pending.indexOf(CR)
        }
    }

    /** The connected device sends data on its own (a notification). */
    @Synchronized
    fun notify(peripheral: Peripheral, data: ByteArray) {
        val linkId = links.entries.firstOrNull { it.value === peripheral }?.key ?: return
        sendData(linkId, data)
    }

    private fun handleLine(line: String) {
        received.add(line)
        // a multi dongle reads a 2-digit connection id in front of each line addressed to a link
        val id = if (multiConnection && line.length >= 2 && line[0].isDigit() && line[1].isDigit()) line.substring(0, 2) else ""
        val text = line.substring(id.length)
        val command = text.substringBefore(' ').lowercase(Locale.ROOT)
        when {
            text == "#scan" -> startScan()
            text == "#stop" -> stopScan()
            command == "#connect" -> connect(id, text.substringAfter(' ').trim())
            command == "#disconnect" -> links.remove(id)?.let { send(id + "#didDisconnect") }
            command == "#scannerbleversion" ->
                links[id]?.let { send(id + "#SCANNERBLEVERSION " + it.bleVersion) } ?: send(errorPrefix(id) + "#ERROR not connected")
            text.startsWith("#") -> send(errorPrefix(id) + "#ERROR unknown command " + text)
            links.containsKey(id) -> toDevice(id, fromHex(text))
            else -> send(errorPrefix(id) + "#ERROR not connected")
        }
    }

    private fun connect(id: String, address: String) {
        val key = address.uppercase(Locale.ROOT).replace(":", "").let { if (it.length == 14) it.substring(2) else it }
        val peripheral = peripherals.firstOrNull { it.address.uppercase(Locale.ROOT).replace(":", "") == key }
        if (peripheral == null || links.containsKey(id)) {
            reader.schedule({ send((if (multiConnection) "00" else "") + "#ERROR CONNECTION ATTEMPT TIMED OUT") }, scanIntervalMillis, TimeUnit.MILLISECONDS)
            return
        }
        if (!multiConnection) stopScan()
        links[id] = peripheral
        send(id + "#Connected!")
    }

    private fun toDevice(id: String, data: ByteArray) {
        val reply = links[id]?.answer?.invoke(data) ?: return
        sendData(id, reply)
    }

    private fun sendData(id: String, data: ByteArray) {
        if (multiConnection) send(id + data.joinToString("") { String.format("%02X", it.toInt() and 0xff) })
        else sendRaw(data + CR)
    }

    private fun startScan() {
        if (scanJob != null) return
        scanJob = reader.scheduleWithFixedDelay({
            for (p in peripherals) {
                val code = p.connectionCode?.let { " XE$it" } ?: ""
                send((if (multiConnection) "00" else "") + "#SCAN: 01${p.address.replace(":", "")} ${p.rssi} \"${p.name}\"$code")
            }
        }, scanIntervalMillis, scanIntervalMillis, TimeUnit.MILLISECONDS)
    }

    private fun stopScan() {
        scanJob?.cancel(false)
        scanJob = null
    }

    private fun errorPrefix(id: String) = if (multiConnection && id.isEmpty()) "00" else id

    private fun send(line: String) = sendRaw(line.encodeToByteArray() + CR)

    private fun sendRaw(bytes: ByteArray) {
        val openListener = listener ?: return
        reader.execute { openListener.onData(bytes) }
    }

    private fun fromHex(text: String): ByteArray =
        ByteArray(text.length / 2) { text.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

    private companion object {
        const val CR: Byte = 13
    }
}
