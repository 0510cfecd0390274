package com.belrivio.standin

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Stands in for the HS 50 scanner, the BLE peripheral, through Robolectric's Bluetooth shadows.
 * It advertises as "HS 50" (with the connection code it last read, if any) to the host's running
 * LE scans, accepts the GATT connection, offers the UART service and answers its text protocol:
 * "?<id><Action>..." requests get "!<id><Action><payload>", once the host listens it sends
 * "+01ConnectEvent", and [scan] sends a scan event. Its radio is one background thread.
 */
class ScannerStandIn(val address: String = "C0:FF:EE:00:50:01") {
    /** Payloads answered per request action; any other action gets an ACK. */
    val answers = mutableMapOf<String, String?>(
        "GetVersions" to "051.0-5031.0031.0030.6031.0031.0031.0", "GetScreenInfo" to "031.50220F080",
        "GetDevInfo" to "05HS 5003123" + "04ABCD", "GetBatteryLevel" to "4B")
    /** Every line the host wrote to the UART, in order. */
    val received = CopyOnWriteArrayList<String>()
    val isConnected get() = gatt != null

    private val adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java).adapter
    val device = adapter.getRemoteDevice(address)!!
    private val radio = Executors.newSingleThreadScheduledExecutor { Thread(it, "scanner-stand-in").apply { isDaemon = true } }
    private val main = Handler(Looper.getMainLooper())
    private var advertising: ScheduledFuture<*>? = null
    @Volatile private var gatt: BluetoothGatt? = null
    @Volatile private var host: BluetoothGattCallback? = null
    private val line = StringBuilder()
    private var eventId = 1

    private fun uuid(short: String) = UUID.fromString("569a$short-b87f-490c-92cb-11ba5ea5167c")
    private fun characteristic(short: String, properties: Int) = BluetoothGattCharacteristic(uuid(short), properties, 0).apply {
        addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0))
    }
    private val modemIn = characteristic("4003", PROPERTY_WRITE)
    private val modemOut = characteristic("4002", PROPERTY_NOTIFY or PROPERTY_READ)
    private val read = characteristic("4000", PROPERTY_NOTIFY or PROPERTY_READ)
    private val write = characteristic("4001", PROPERTY_WRITE)
    private val uart = BluetoothGattService(uuid("3101"), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        listOf(modemIn, modemOut, read, write).forEach { addCharacteristic(it) }
    }

    init {
        // The phone's side: a Bluetooth LE radio, switched on.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(adapter).setEnabled(true)
        shadowOf(device).setName("HS 50")
        shadowOf(device).setGattConnectionInterceptor { accept(it) }
    }

    /** Advertises (every 100 ms, to the host's running LE scans) until the host connects. */
    fun advertise(connectionCode: String? = null) {
        val name = "HS 50".toByteArray()
        var bytes = byteArrayOf(2, 1, 6, (name.size + 1).toByte(), 9) + name
        connectionCode?.let { code -> // manufacturer data carrying "XE<code>" as the host's code parser reads it
            val data = byteArrayOf(-1, -1) + "XE$code\u0000\u0000".toByteArray()
            bytes += byteArrayOf((data.size + 1).toByte(), -1) + data
        }
        val result = ScanResult(device, ScanRecord.parseFromBytes(bytes), -45, SystemClock.elapsedRealtimeNanos())
        advertising?.cancel(false)
        advertising = radio.scheduleWithFixedDelay({ main.post {
            ArrayList(shadowOf(adapter.bluetoothLeScanner).activeScans).forEach { scan -> // a copy: the host starts and stops scans on its own threads
                if (scan.scanFilters().isEmpty() || scan.scanFilters().any { it.matches(result) })
                    scan.scanCallback()?.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result)
            }
        } }, 0, 100, TimeUnit.MILLISECONDS)
    }

    /** The user reads the connection code shown by the host: the scanner advertises it. */
    fun readConnectionCode(code: String) = advertise(code)

    /** The user scans a barcode: a ScanEvent (4-hex-digit length, then the text). */
    fun scan(barcode: String) = event("ScanEvent" + "%04X".format(barcode.length) + barcode)

    fun event(payload: String) = send("+" + "%02X".format(eventId++) + payload)

    /** Switches the scanner off (its radio thread ends). */
    fun close() = radio.shutdownNow()

    private fun accept(connection: BluetoothGatt) {
        advertising?.cancel(false)
        host = shadowOf(connection).gattCallback
        shadowOf(connection).setGattCallback(relay)
        shadowOf(connection).addDiscoverableService(uart)
        gatt = connection
        eventId = 1
        line.clear()
        radio.schedule({ shadowOf(connection).notifyConnection(address) }, 50, TimeUnit.MILLISECONDS)
    }

    private fun send(text: String) = radio.schedule({
        val connection = gatt ?: return@schedule
        host?.onCharacteristicChanged(connection, read, "$text\r".toByteArray())
    }, 5, TimeUnit.MILLISECONDS)

    private fun receive(bytes: ByteArray) = radio.execute {
        line.append(String(bytes))
        while ('\r' in line) {
            val text = line.substring(0, line.indexOf('\r')).also { line.delete(0, it.length + 1) }
            received += text
            if (text.startsWith("?")) {
                val action = Regex("^\\?..([A-Za-z]+)").find(text)?.groupValues?.get(1) ?: continue
                answers.getOrDefault(action, "\u0006")?.let { send("!" + text.substring(1, 3) + action + it) }
            }
        }
    }

    /** The radio side of the link: every callback goes on to the host; writes to the UART are read. */
    private val relay = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) gatt = null
            host?.onConnectionStateChange(g, status, newState)
        }
        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) { host?.onServicesDiscovered(g, status) }
        override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) { host?.onMtuChanged(g, mtu, status) }
        override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray, status: Int) { host?.onCharacteristicRead(g, c, value, status) }
        override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) { host?.onCharacteristicRead(g, c, status) }
        override fun onReadRemoteRssi(g: BluetoothGatt, rssi: Int, status: Int) { host?.onReadRemoteRssi(g, rssi, status) }
        override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            val bytes = c.value.copyOf()
            host?.onCharacteristicWrite(g, c, status)
            if (c.uuid == write.uuid) receive(bytes)
        }
        override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) {
            host?.onDescriptorWrite(g, d, status)
            // The host listens on the read characteristic: the scanner announces itself.
            if (d.characteristic.uuid == read.uuid && d.value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) event("ConnectEvent")
        }
    }
}
