/*
 * Stands in for the hardware and host around the SDK so connection tests run without Bluetooth.
 * TestConnectionManager's scanner reports one found device at a fixed address, and resolving that
 * result returns the FakeDevice link. FakeDevice records every outgoing message and answers each
 * "?" request at once, using its answers map. Tests inject device events with push. Replies and
 * pushes both go through the delegate, which must be set before any arrive. Tests install
 * TestPlatform in setUp before connecting, so the SDK's platform hooks resolve to no-ops.
 */
package com.belrivio.core.shared.device

import app.device.UartDelegate
import app.device.UartService
import app.message.ByteMessage
import com.belrivio.core.shared.bluetooth.scanner.BarcodeScanner
import com.belrivio.core.shared.bluetooth.scanner.BarcodeScannerListener
import com.belrivio.core.shared.bluetooth.scanner.ScanResultInfo
import com.belrivio.core.shared.bluetooth.scanner.ScannerWithScanJobsAndCache
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.platform.*
import com.belrivio.core.shared.platform.error.ErrorReporter
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.util.Version
import com.soywiz.klock.DateTime
import com.soywiz.korio.file.std.tempVfs
import io.sentry.NoOpTransaction
import io.sentry.TransactionOptions
import java.util.concurrent.CopyOnWriteArrayList

/** A device at the other end of a UART link: answers "?<id><action>" requests as the device does. */
class FakeDevice(val answers: MutableMap<String, String?> = mutableMapOf(
    "GetVersions" to "051.0-5031.0031.0030.6031.0031.0031.0", "GetScreenInfo" to "031.50220F080",
    "GetDevInfo" to "05HS 5003123" + "04ABCD", "GetBatteryLevel" to "4B")) : UartService {
    /**
     * The same address that FakeScanner reports and connectFake connects to.
     */
    override val deviceAddress: AddressBase = MacAddress("AA:BB:CC:DD:EE:FF")
    override val connectionService: Any? = null
    override var connected = true
    override var communicationModuleVersion: Version? = null
    override val allowChangeTerminator = false
    /**
     * 13 is the carriage return that push appends and send trims.
     */
    override val terminator: Byte = 13
    override val maxPacketSize = 200
    override val maxNumberOfRequestsWithoutAck = 1
    override var delegate: UartDelegate? = null
    override val protocolLog = ""
    val sent = CopyOnWriteArrayList<String>() // sends come from tasks on background threads
    /**
     * Raw bytes of each sent message, in the same order as sent, for tests that read binary fields
     * at fixed offsets.
     */
    val sentBytes = CopyOnWriteArrayList<ByteArray>()

    /**
     * Delivers text as if received from the device, with the terminator appended; throws if no
     * delegate has been set yet.
     */
    fun push(text: String) = delegate!!.didReceive(ByteMessage("$text\r"))
    /**
     * A null reason is reported to the delegate as USER_INITIATED.
     */
    override fun closeConnection(reason: BluetoothDisconnectedException.Reason?) = Task<Unit> {
        connected = false
        delegate?.didDisconnect(reason ?: BluetoothDisconnectedException.Reason.USER_INITIATED)
    }
    /**
     * Turning notifications on makes the device announce itself with a ConnectEvent.
     */
    override fun enableNotifications() = Task<Unit> { push("+01ConnectEvent") }
    override fun changeTerminator(terminator: Byte) = Task<Unit> {}
    override fun send(message: ByteMessage, highPriority: Boolean, cancellationToken: CancellationToken?) = Task<Unit> {
        // Every message is recorded before any reply is pushed, so a test that sees a reply also
        // finds its request in sent.
        val text = message.toString().trimEnd('\r').also { sent += it; sentBytes += message.bytes }
        if (text.startsWith("?")) {
            // Takes the letters that follow "?" and the two-character request id. A request
            // without such letters makes find return null and the task fail.
            val action = Regex("^\\?..([A-Za-z]+)").find(text)!!.groupValues[1]
            answers.getOrDefault(action, "\u0006")?.let { push("!" + text.substring(1, 3) + action + it) }
        }
    }
}

/** A BLE scan that keeps finding the given device, run through the SDK's own scan jobs and cache. */
class FakeScanner(val link: () -> UartService) : ScannerWithScanJobsAndCache(), DeviceSearchHandler {
    /**
     * The single search result. Its address equals FakeDevice's, and its connection factory is
     * this scanner, whose handleSearchResult hands back the link.
     */
    val result = object : BELRIVIODeviceScannerListener.SearchScanResult {
        // No connection codes are modelled, so copying with a code yields the same result.
        override fun copyWithCode(connectionCode: SealedBase?) = this
        override val connectionCode: SealedBase? = null
        override val belrivioConnectionFactory = this@FakeScanner
        override val deviceName = "HS 50"
        override val scanData: ByteArray? = null
        override val rssi = -40
        // A getter, so each read reports the current time rather than the time of creation.
        override val timeFound get() = DateTime.now()
        override val isConnectable = true
        override val address: AddressBase = MacAddress("AA:BB:CC:DD:EE:FF")
    }
    /**
     * Resolves every search result by calling the constructor's factory again.
     */
    override fun handleSearchResult(deviceSearchResult: BELRIVIODeviceScannerListener.SearchScanResult, cancellationToken: CancellationToken) = Task { link() }
    override suspend fun startScanning(highPower: Boolean, callback: BarcodeScannerListener) =
        callback.onScanResult(ScanResultInfo(ScanResultInfo.ScanResultType.FOUND, result))
    override fun stopScanning() {}
    override val requiredPermissions = arrayOf<String>()
    override var lightTagScanner: BarcodeScanner? = null
    override fun isEnabled() = true
}

class TestConnectionManager(link: () -> UartService) : INIMMSTAConnectionManager() {
    /**
     * Using FakeScanner lets connectAsync find the device through the SDK's own scan jobs and
     * cache.
     */
    override val belrivioDeviceScanner = FakeScanner(link)
    /**
     * The connection UI and dongle-update steps complete at once without doing anything.
     */
    override fun displayConnectionActivity(finishActivityOnReconnect: Boolean, connectionCodeType: HS50ConnectionCode.CodeType) = Task<Unit> {}
    override fun checkForDongleUpdate() = Task<Unit> {}
}

/**
 * Connects to the fixed fake address and waits. A failed connect is rethrown by getOrThrow, and !!
 * turns a null device into an exception.
 */
fun INIMMSTAConnectionManager.connectFake() = connectAsync(MacAddress("AA:BB:CC:DD:EE:FF")).settle().getOrThrow()!!

/** The host side of the SDK's platform hooks: logs and analytics go nowhere. */
object TestPlatform : LogInterface, PlatformHost, ErrorReporter, QrCodeImageProvider, ConfigurationReader, PlatformEnvironment {
    /**
     * Platform is process-wide and TestPlatform is a single object, so the guard lets every test's
     * setUp call install while the hooks are set only once. The same object fills all five roles.
     */
    fun install() { if (!Platform.isReady) Platform.set(this, this, this, this, this) }
    override fun d(tag: String, message: String) {}
    override fun w(tag: String, message: String) {}
    override fun i(tag: String, message: String) {}
    override fun e(tag: String, message: String) {}
    override fun e(tag: String, message: String, throwable: Throwable) {}
    /**
     * The exported log is a file reference in the temporary VFS.
     */
    override fun exportLogToFile(connectionManager: INIMMSTAConnectionManager?) = Task { tempVfs["log.txt"] }
    /**
     * Takes whichever OperatingSystem constant is declared first.
     */
    override val operatingSystem = OperatingSystem.values().first()
    override val osVersion = "test"
    override val deviceName = "test"
    override fun trackEvent(event: String, data: Map<String, String>?) {}
    override fun set(key: String, value: String) {}
    override fun set(key: String, value: Boolean) {}
    override fun handleError(throwable: Throwable) {}
    override fun enableSentry() {}
    override fun disableSentry() {}
    /**
     * Error reporting routes back to this object, so captured exceptions are dropped as well.
     */
    override val sentryManager: ErrorReporter = this
    override fun disable() {}
    override fun enable() {}
    override fun trackBreadcrumb(message: String, category: String, data: Map<String, Any?>?) {}
    override fun setTag(key: String, value: String) {}
    override fun setTag(key: String, value: Boolean) {}
    override fun setTag(key: String, value: Int) {}
    override fun captureException(e: Throwable) {}
    /**
     * Sentry's no-op transaction lets tracing calls succeed without recording anything.
     */
    override fun startTransaction(name: String, op: String, transactionOptions: TransactionOptions) = NoOpTransaction.getInstance()
    override fun base64QrCodePNGImage(code: HS50ConnectionCode, width: Int, height: Int) = ""
    override fun readCustomConfiguration(input: String) = Task {}
    /**
     * Files the SDK stores land in the temporary VFS.
     */
    override fun getFilesDir() = tempVfs
    override fun getMaxSupportedMultiDevices() = 2
}
