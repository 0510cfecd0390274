/*
 * Adds HID key sending and Bluetooth bonding to a BELRIVIO device connection. After the base
 * connection is set up, it finds an HID characteristic and an acknowledgement characteristic by
 * UUID and subscribes to notifications on the acknowledgement one. Each sendHID call writes one
 * byte, adds a deferred to the end of deferredQueue, and waits for it. The acknowledgement
 * listener completes the oldest entry in that queue. Bonding starts when the rules or
 * prefersHIDMode call for HID, and while it runs every layout override waits for it to finish.
 */
package com.belrivio.core.android.device

import android.bluetooth.BluetoothGattCharacteristic
import app.builder.LedBurst
import app.builder.BeeperBurst
import app.builder.VibratorBurst
import app.errors.FatalException
import com.belrivio.core.android.accessibilityservice.actions.HidKeyAction
import com.belrivio.core.android.bluetooth.DeviceBluetoothService
import com.belrivio.core.shared.data.AtomicVar
import com.belrivio.core.shared.device.DeviceIssue
import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.DeviceScanner
import com.belrivio.core.shared.device.BELRIVIODeviceImpl
import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.layout.BelrivioLayout
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.util.Color
import com.belrivio.core.shared.util.Version
import com.soywiz.klock.TimeSpan
import com.belrivio.ruleExecutor.BarcodeRules
import reporting.CrashReporter
import com.aldatix.R.raw as RawResourceIds
import app.device.UartService
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import java.util.UUID
import java.util.concurrent.CancellationException

class BELRIVIOHidDeviceImpl(
    deviceScanner: DeviceScanner,
    scanRecord: BELRIVIODeviceScannerListener.SearchScanResult,
    delegate: DeviceListener? = null,
    connectionManager: INIMMSTAConnectionManager
) :
    BELRIVIODeviceImpl(deviceScanner, scanRecord, delegate, connectionManager) {
    /**
     * Set only during initConnectionFromBleServiceAsync, and only when the connection service is a
     * DeviceBluetoothService. allowHid and bond read it.
     */
    internal var deviceService: DeviceBluetoothService? = null
    internal var hidChar: BluetoothGattCharacteristic? = null
    internal var ackChar: BluetoothGattCharacteristic? = null
    /**
     * Non-null only while a bond() run is in progress, because bond clears it in its finally
     * block. Callers test it to avoid starting a second run and to wait for the current one.
     */
    var bondingTask: Task<Unit>? = null
        protected set

    override fun initConnectionFromBleServiceAsync(
        uartService: UartService,
        cancellationToken: CancellationToken
    ): Task<Unit> {
        // The base setup must finish first, so that uartService.connectionService is ready. Each
        // early return leaves either or both characteristics null, which makes allowHid false.
        return Task {
            super.initConnectionFromBleServiceAsync(uartService, cancellationToken).await()
            CoroutineLogger.debug(TAG, "HID: initConnectionFromBleServiceAsync")

            deviceService = uartService.connectionService as? DeviceBluetoothService
            val service = deviceService ?: return@Task Unit
            val servicesTask = service.getSupportedGattServices() ?: return@Task Unit
            val foundServices = servicesTask.await() ?: return@Task Unit
            if (cancellationToken.isCancellationRequested()) {
                return@Task Unit
            }

            // Walks the services in order and keeps the first matching characteristic. Once one is
            // found, the later services are not searched.
            hidChar = foundServices.fold(null as BluetoothGattCharacteristic?) { found, gattService ->
                found ?: gattService.characteristics.firstOrNull { it.uuid == HID_CHAR_UUID }
            }
            ackChar = foundServices.fold(null as BluetoothGattCharacteristic?) { found, gattService ->
                found ?: gattService.characteristics.firstOrNull { it.uuid == HID_ACK_CHAR_UUID }
            }
            // Copies the property into a local val so the null check smart-casts it.
            val ackChar = ackChar
            if (ackChar != null) {
                deviceService!!.setCharacteristicNotification(ackChar, true)
                // Each acknowledgement from the device completes the oldest pending HID send
                deviceService!!.listenForCharacteristic(ackChar) { gatt, char ->
                    CoroutineLogger.debug(TAG, "Reported ${String(char.value, Charsets.UTF_8)}")
                    // Any notification completes the entry at index 0, whatever its payload. A
                    // notification that arrives while the queue is empty is only logged.
                    deferredQueue.withLockBlocking {
                        if (it.size > 0) {
                            val next = it.removeAt(0)
                            next.complete(Unit)
                        }
                    }
                }
            }
            CoroutineLogger.debug(TAG, "HID: done initConnectionFromBleServiceAsync With HID Enabled: $allowHid")
        }
    }

    /**
     * bond() runs after the base init, so the device is connected when bonding starts.
     */
    override suspend fun initDevice(uartService: UartService, cancellationToken: CancellationToken) {
        super.initDevice(uartService, cancellationToken)
        if (shouldConnectHID()) {
            bond()
        }
    }

    /**
     * True only when both characteristics were found and the link is bonded. sendHID checks this
     * before writing.
     */
    override val allowHid: Boolean
        get() {
            if (hidChar == null || ackChar == null) {
                return false
            }
            val service = deviceService
            return service != null && service.isBonded()
        }

    /**
     * If HID is needed but not available and no bonding run is in progress, reports the reconnect
     * issue alone and skips the firmware check. While bonding is running, it falls through to the
     * version check.
     */
    override fun compatibilityIssues(): Task<Set<DeviceIssue>> {
        return Task {
            val issues = super.compatibilityIssues().await()!!.toMutableSet()
            if (shouldConnectHID() && !allowHid) {
                if (bondingTask == null || bondingTask?.isComplete() == true) {
                    issues += DeviceIssue.DEVICE_RULES_UNSUPPORTED_PLEASE_RECONNECT
                    return@Task issues
                }
            }
            if (!shouldConnectHID()) {
                return@Task issues
            }
            // Compares only versionPartVersion of the BLE app version against MINIMUM_HID_VERSION.
            // For example, a part version below 6.3 adds the upgrade warning.
            val version = api.getDeviceVersions().await()!!
            if (version.bleAppVersion.versionPartVersion < MINIMUM_HID_VERSION) {
                issues += DeviceIssue.WARNING__TO_USE_THIS_RULE_PLEASE_UPGRADE_SMART_WATCH_TO_LATEST_FIRMWARE
            }
            return@Task issues
        }
    }

    /**
     * Changing the rules can change rulesNeedHID(), so bonding is re-attempted if the device is
     * already connected.
     */
    override var barcodeRules: BarcodeRules?
        set(value) {
            super.barcodeRules = value
            if (shouldConnectHID() && isConnected()) {
                bond()
            }
        }
        get() {
            return super.barcodeRules
        }

    fun rulesNeedHID(): Boolean {
        val rules = barcodeRules?.toString() ?: ""
        return HidKeyAction.EMPTY_CHARS.any {
            rules.contains(it) || rules.lowercase()
                .contains("\\u${it.code.toString(radix = 16).padStart(4, '0').lowercase()}")
        }
    }

    /**
     * Shared FIFO of callers waiting for an acknowledgement. sendHID appends to it and the
     * acknowledgement listener removes from index 0, both under the AtomicVar lock.
     */
    internal var deferredQueue = AtomicVar(arrayListOf<CompletableDeferred<Unit>>())

    @JvmOverloads
    fun sendHID(char: Char, cancellationToken: CancellationToken? = null): Task<Unit> {
        return Task {
            if (!allowHid) {
                throw FatalException("Device does not allow HID. Please check allowHid first. Maybe wait for connection setup to finish.")
            }
            val charValue = HID_CHAR_TRANSLATION[char] ?: char
            CoroutineLogger.debug(TAG, "Send HID Char $char as $charValue")
            val service = deviceService!!
            val characteristic = hidChar!!

            val newDefered = CompletableDeferred<Unit>()
            // count is this send's position in the queue, including itself, and it scales the
            // timeout.
            val count = deferredQueue.withLockAsync {
                it.add(newDefered)
                it.size
            }

            try {
                service.writeCharacteristic(characteristic, byteArrayOf(charValue.code.toByte())).cancelOn(cancellationToken).await()
                // The timeout grows with the number of sends queued ahead of this one. With count
                // 3 and HID_TIMEOUT of 2 seconds, it waits up to 6 seconds.
                Task<Unit>(newDefered).cancelOn(cancellationToken).cancelAfter(
                    HID_TIMEOUT * count,
                    CancellationException("HID timed out. Maybe it's disabled?")
                ).await()
            } catch (e: Throwable) {
                // Removing its own deferred keeps a later acknowledgement from being used up by a
                // send that has already failed.
                deferredQueue.withLockBlocking {
                    it.remove(newDefered)
                }
                newDefered.completeExceptionally(e)
                throw e
            }
        }
    }

    /**
     * HID is wanted if the rules contain HID chars or the user has opted in.
     */
    fun shouldConnectHID(): Boolean {
        return rulesNeedHID() || prefersHIDMode
    }

    companion object {
        val TAG = BELRIVIOHidDeviceImpl::class.simpleName!!
        val HID_CHAR_UUID = UUID.fromString("569a4050-b87f-490c-92cb-11ba5ea5167c")
        val HID_ACK_CHAR_UUID = UUID.fromString("569a4051-b87f-490c-92cb-11ba5ea5167c")
        val HID_TIMEOUT = 2.seconds

        /**
         * Maps private-use chars to the control bytes written over HID.
         */
        val HID_CHAR_TRANSLATION = mapOf<Char, Char>(
            '\ue013' to 0xD.toChar(), //Turns it into a \r
            '\ue015' to 0x9.toChar(), //Turns it into \t
        )

        val MINIMUM_HID_VERSION = Version("6.3")
    }

    /**
     * Only switching this on while connected triggers bonding. Switching it off never removes a
     * bond.
     */
    var prefersHIDMode: Boolean = false
        set(value) {
            field = value
            if (isConnected() && value) {
                bond()
            }
        }

    /**
     * Starts at most one bonding run at a time. A call made while a run is in progress is only
     * logged.
     */
    private fun bond() {
        CoroutineLogger.debug(TAG, "Bond called...")

        if (bondingTask == null || bondingTask?.isComplete() == true) {
            this.bondingTask = Task {
                // Waits a second before capturing the current screen state.
                delay(1.seconds)

                // Captured before any bonding screens are shown, so the finally block can put them
                // back.
                val currentLayout = rootLayout
                val currentBurst = screen.currentScreenInfo
                try {
                    val hid = hidChar
                    val bluetoothService = deviceService
                    // Nothing is shown or bonded when the HID characteristic is missing or the
                    // link is already bonded. The finally block still restores the layout.
                    if (hid != null && bluetoothService != null && !bluetoothService.isBonded()) {
                        api.triggerBursts(
                            LedBurst.newBuilder()
                                .setColor(Color.CERULEAN).disable().setRepeats(4).setPeriodMs(250 + 249).setPulseMs(250).build() as LedBurst,
                            VibratorBurst.newBuilder().setBrightness(100).disable().setRepeats(2).setPeriodMs(250 + 150).setPulseMs(250).build() as VibratorBurst,
                            BeeperBurst.newBuilder().setBrightness(90).disable().setRepeats(2).setPeriodMs(250 + 150).setPulseMs(250).build() as BeeperBurst
                        ).await()
                        CoroutineLogger.debug(TAG, "Set confirm layout...")
                        screen.setLayout(
                            LayoutResourcesKt.getLayoutFromResource(Platform.layoutInflater, RawResourceIds.bondConfirmLayout)
                        ).await()

                        CoroutineLogger.debug(TAG, "Start bonding")
                        deviceService?.createBond()?.await()
                    }
                } catch (e: Throwable) {
                    CoroutineLogger.debug(TAG, "Error during bonding due to $e...")
                    CrashReporter.report(e)

                    // On failure, signals with an SOS and shows the error layout for 5 seconds
                    // before the restore.
                    api.triggerSOS()
                    screen.setLayout(
                        LayoutResourcesKt.getLayoutFromResource(Platform.layoutInflater, RawResourceIds.bondErrorLayout)
                    ).await()
                    Task.sleepDuration(5.seconds).await()
                } finally {
                    // Restore whatever was shown before bonding started
                    screen.setLayout(currentLayout ?: BelrivioLayout(), currentBurst).await()

                    // Clearing this lets a later bond() call start a new run and ends the waits in
                    // the layout overrides.
                    bondingTask = null
                }
            }
        } else {
            CoroutineLogger.debug(TAG, "Already bonding...")
        }
    }

    /**
     * Waits for an in-progress bonding run, so a layout requested during bonding is applied after
     * the bonding screens and the restore, not between them.
     */
    override fun setLayout(
        layout: BelrivioLayout,
        infoMap: Map<String, String>,
        animate: Boolean
    ): Task<BelrivioLayout> {
        return Task {
            val bond = bondingTask
            if (bond != null && !bond.isComplete()) {
                bondingTask?.waitForResult()
            }
            super.setLayout(layout, infoMap, animate).await()
        }
    }

    /**
     * Same bonding wait as setLayout, for a timed layout given as a Duration.
     */
    override fun setLayoutFor(
        timeout: Duration,
        layout: BelrivioLayout,
        infoMap: Map<String, String>,
        callback: ((Boolean) -> Unit)?
    ): Task<BelrivioLayout> {
        return Task {
            val bond = bondingTask
            if (bond != null && !bond.isComplete()) {
                bondingTask?.waitForResult()
            }
            super.setLayoutFor(timeout, layout, infoMap, callback).await()
        }
    }

    /**
     * Same bonding wait as setLayout, for a timed layout given as a klock TimeSpan.
     */
    override fun setLayoutFor(
        timeSpan: TimeSpan,
        layout: BelrivioLayout,
        infoMap: Map<String, String>,
        callback: ((Boolean) -> Unit)?
    ): Task<BelrivioLayout> {
        return Task {
            val bond = bondingTask
            if (bond != null && !bond.isComplete()) {
                bondingTask?.waitForResult()
            }
            super.setLayoutFor(timeSpan, layout, infoMap, callback).await()
        }
    }
}
