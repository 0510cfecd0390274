/*
 * Manages one Bluetooth scanner device: its connection, its trigger, aim and picking modes, its
 * decoder-board settings and the layouts on its screen. Connecting runs connectAsync, then
 * connectWithRetriesAsync, then internalConnectAsync. That path opens the BLE link, runs the
 * request handshake and then initDevice, which fetches versions and screen data and attaches the
 * screen manager. Most state is mirrored in deviceState, and the property setters push changes to
 * the device when it is connected. The companion object holds the preferred defaults copied into
 * each new instance, plus one mutex that lets only one BLE connect run at a time.
 */
package com.belrivio.core.shared.device

import app.device.ServiceDefinition
import app.device.UartService
import com.belrivio.core.shared.data.AtomicVar
import com.belrivio.core.shared.data.truncateTo
import com.belrivio.core.shared.exception.bluetooth.BluetoothConnectException
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.layout.BelrivioLayout
import com.belrivio.core.shared.layout.manager.HS50ScreenManager
import com.belrivio.core.shared.platform.CoroutineLogger as Logger
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.settings.HS50Settings
import com.belrivio.core.shared.textprotocol.event.ScanEvent
import com.belrivio.core.shared.textprotocol.request.ChangeTriggerModeRequest.AimMode
import com.belrivio.core.shared.textprotocol.request.ChangeTriggerModeRequest.ScanPickingMode
import com.belrivio.core.shared.textprotocol.request.ChangeTriggerModeRequest.ScanTriggerMode
import com.belrivio.core.shared.textprotocol.response.DeviceVersions
import com.belrivio.core.shared.textprotocol.response.ScreenResponse
import com.belrivio.core.shared.textprotocolapi.TextProtocolAPI
import com.belrivio.core.shared.util.Color
import com.belrivio.core.shared.util.Version
import com.belrivio.ruleExecutor.BarcodeRules
import com.soywiz.klock.DateTime
import com.soywiz.klock.TimeSpan
import com.soywiz.klock.milliseconds
import com.soywiz.klock.minutes
import com.soywiz.klock.seconds
import com.soywiz.korio.util.UUID
import app.error.isIgnorable
import app.error.reportError
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put
import kotlin.time.Duration
import java.util.concurrent.CancellationException
import screen.ScreenOrientations

/**
 * BELRIVIODevice handles a connection to a HS50. It also handles layouts shown on its screen.
 */
open class BELRIVIODevice protected constructor(deviceScanner: DeviceScanner, scanRecord: BELRIVIODeviceScannerListener.SearchScanResult, open val connectionManager: INIMMSTAConnectionManager) {

	open var maximumConnectRSSI = MAXIMUM_CONNECT_RSSI
	var connectCount = 0
		protected set
	var connectionAttempt = 0
		protected set
	/**
	 * Setting true counts a completed connection and resets the attempt counter.
	 * internalConnectAsync sets false at the start of each attempt and true only after initDevice
	 * returns, so connectCount above 1 means this is a reconnect.
	 */
	var lastConnectionAttemptSuccessful: Boolean? = null
		protected set(value) {
			field = value
			if (value == true) {
				connectCount++
				connectionAttempt = 0
			}
		}
	private var isSearchingToReconnect = false
	/**
	 * Built from the companion's preferred values at construction. Changing the companion defaults
	 * later does not affect devices that already exist.
	 */
	val deviceState: DeviceState = DeviceState(null, PREFERRED_TRIGGER_MODE, PREFERRED_PICKING_MODE, PREFERRED_AIM_MODE, null, DEFAULT_HS50_SETTINGS)
	open var deviceScanner: DeviceScanner = deviceScanner
	open var scanRecord: BELRIVIODeviceScannerListener.SearchScanResult = scanRecord
	open val api: TextProtocolAPI = TextProtocolAPI(this)

	var serialNumber = ""
		internal set
	open var reconnectTimeout: TimeSpan = RECONNECT_TIMEOUT
	var lastSuccessfulConnectionTime: DateTime? = null
		protected set
	var lastDisconnectOutOfRangeTime: DateTime? = null
		protected set
	/**
	 * Remembers the last enabled mode that actualTriggerMode saw. It is the fallback when the
	 * preferred mode is DefaultEnabled and defaultEnabledTriggerMode is null.
	 */
	private var lastEnabledTriggerMode: ScanTriggerMode = PREFERRED_TRIGGER_MODE
	var defaultEnabledTriggerMode: ScanTriggerMode? = null
	var lastScanEvents = AtomicVar(arrayListOf<ScanEvent>())
	var connectTask: Task<Unit>? = null
		protected set
	/**
	 * Held only around the check-and-assign of connectTask in connectAsync, so that concurrent
	 * callers end up awaiting the same connect task.
	 */
	internal val connectTaskMutex = Mutex()
	var internalConnectTask: Task<Unit>? = null
		protected set
	var connectionSetupFinished = false
		protected set

	open var prefersReconnect: Boolean = PREFERS_RECONNECT

	open var prefersShutdownOnCharge: Boolean = PREFERS_SHUTDOWN_ON_CHARGE
	var isCharging = false
		internal set
	/**
	 * The same set object is returned by compatibilityIssues(). It is cleared at the start of
	 * every connect attempt, so issues collect only for the current connection.
	 */
	var compatibilityIssues = mutableSetOf<DeviceIssue>()
	open val allowHid: Boolean = false
	/**
	 * Buffer of timestamped log lines, bounded with truncateTo(500) in log(TAG, log) and dumped
	 * through publicLog.
	 */
	private val log = AtomicVar(arrayListOf<String>())
	var deviceVersions: DeviceVersions? = null
		internal set
	/**
	 * Holds the pending debounced send, so that a newer call to sendTriggerModesIfNeeded can
	 * cancel it.
	 */
	private var sendTriggerModeUpdateTask: Task<Unit>? = null
	var batteryLevel: Int? = null
		internal set
	var screenInfo: ScreenResponse? = null
	/**
	 * The callback stores each layout the screen manager reports into deviceState.
	 */
	val screen: HS50ScreenManager = HS50ScreenManager(this, {
		deviceState.setLayout(it)
	})

	val address: AddressBase
		get() = scanRecord.address

	open var preferredTriggerMode: ScanTriggerMode
		get() = deviceState.preferredTriggerMode
		set(value) {
			if (deviceState.preferredTriggerMode != value) {
				deviceState.preferredTriggerMode = value
				sendTriggerModesIfNeeded()
			}
		}

	open var preferredAimMode: AimMode
		get() = deviceState.preferredAimMode
		set(value) {
			if (deviceState.preferredAimMode != value) {
				deviceState.preferredAimMode = value
				sendTriggerModesIfNeeded()
			}
		}

	/**
	 * A new picking mode also adapts the aim mode through forPickingMode. That nested setter calls
	 * sendTriggerModesIfNeeded as well, but the 20 ms debounce merges the two calls into one send.
	 */
	open var preferredPickingMode: ScanPickingMode
		get() = deviceState.preferredPickingMode
		set(value) {
			if (deviceState.preferredPickingMode != value) {
				deviceState.preferredPickingMode = value
				preferredAimMode = preferredAimMode.forPickingMode(value)
				sendTriggerModesIfNeeded()
			}
		}

	/**
	 * Passes decoderRebooted = true, so the setter takes the branch that sends the SSI commands
	 * rather than the decoder reboot.
	 */
	open var hs50Settings: HS50Settings?
		get() = deviceState.hs50Settings
		set(value) {
			if (deviceState.hs50Settings != value) {
				deviceState.hs50Settings = value
				sendDecoderBoardSettingsIfPossible(true)
			}
		}

	var screenOrientation: ScreenOrientations
		get() = screen.screenOrientation
		set(value) {
			screen.setScreenOrientation(value)
		}

	open val rootLayout: BelrivioLayout?
		get() = screen.rootLayout

	/**
	 * Reads under the list's lock and yields null when no scan events are stored.
	 */
	val lastScanEvent: ScanEvent?
		get() = lastScanEvents.withLockBlocking {
			if (it.size != 0) {
				it.last()
			} else {
				null
			}
		}

	/**
	 * Order matters: a connected device reports "Connected" even while a connect task is still
	 * finishing.
	 */
	open val status: String
		get() = when {
			isConnected() -> "Connected"
			isConnecting() -> "Connecting..."
			isSearchingToReconnect() -> "Disconnected. Searching to reconnect..."
			else -> "Disconnected"
		}

	open var barcodeRules: BarcodeRules?
		get() = deviceState.barcodeRules
		set(value) {
			if (deviceState.barcodeRules != value) {
				deviceState.barcodeRules = value
			}
		}

	/**
	 * Starts undispatched, so the breadcrumb and the factory check run at once on the caller's
	 * thread. If a connect task is already running, it is shared, and this call's token and
	 * maximumTries are ignored.
	 */
	fun connectAsync(cancellationToken: CancellationToken? = null, maximumTries: Int = MAXIMUM_TRIES): Task<Unit> {
		return Task(start = CoroutineStart.UNDISPATCHED) {
			Platform.analytics.trackBreadcrumb("Connecting to device $address", TAG)
			if (scanRecord.belrivioConnectionFactory == null) {
				throw TextProtocolAPI.UnsupportedApiException("Only the Acme Smart Watch is supported by this class.")
			}
			// A new retry chain is created only when no task exists or the previous one has
			// completed.
			connectTaskMutex.lock()
			try {
				if (connectTask == null || connectTask?.isComplete() == true) {
					connectionSetupFinished = false
					connectTask = connectWithRetriesAsync(cancellationToken, 0, maximumTries)
				}
			} finally {
				connectTaskMutex.unlock()
			}
			// connectTask is non-null here, because it was either already set or just assigned
			// under the lock.
			connectTask!!.await()
		}
	}

	/**
	 * Runs after the request handshake. The versions must be fetched first, because the LED,
	 * terminator and decoder steps all branch on protocol, firmware or hardware versions.
	 */
	protected open suspend fun initDevice(uartService: UartService, cancellationToken: CancellationToken) {
		deviceVersions = api.getDeviceVersions().await()
		uartService.communicationModuleVersion = deviceVersions!!.bleAppVersion
		// The burst splits LED_COLOR_AFTER_CONNECT_TIME into four pulses: 10 s / 4 gives 2500 ms
		// on and 2499 ms off per pulse.
		if (deviceVersions!!.protocolVersion >= TextProtocolAPI.MIN_LED_BURST_PROTOCOL_VERSION) {
			api.triggerLEDBurst(4, (LED_COLOR_AFTER_CONNECT_TIME / 4).millisecondsInt, (LED_COLOR_AFTER_CONNECT_TIME / 4 - 1.milliseconds).millisecondsInt, Color.TEAL).await()
		}
		// Screen info and serial number are fetched here only while they are unset.
		// fetchInfoAfterConnect refreshes them on reconnects.
		if (screenInfo == null) {
			screenInfo = api.getScreenInfo(cancellationToken).await()
		}
		val fwVersion = deviceVersions!!.firmwareVersion
		// The terminator change runs for firmware versionPart 1.1 or later, except build number
		// 410. Its result is recorded in analytics.
		if (fwVersion.versionPartVersion >= Version("1.1") && fwVersion.buildNumber != 410) {
			val terminatorChanged = api.textProtocol.changeTerminator(0).await()
			Platform.analytics.set("terminatorChanged", terminatorChanged)
			Platform.analytics.trackEvent("TERMINATOR_CHANGED", hashMapOf("changed" to if (terminatorChanged) "true" else "false"))
		}
		if (this.serialNumber.isEmpty()) {
			val deviceInfo = api.getDeviceInfo(cancellationToken).await()
			this.serialNumber = deviceInfo.uniqueId
		}
		api.supportedFontFamilies = api.supportedFonts(cancellationToken).await()
		Platform.analytics.set("HS50Version", api.getDeviceVersions(cancellationToken).await().toString())
		Platform.analytics.set("SerialNumber", serialNumber)
		// The delegate must be set before didAttach and sendToDeviceAsync, so that the screen
		// manager has a protocol to send its layout through.
		screen.setDelegate(api.screenUpdateProtocol)
		screen.didAttach()
		// A failed initial screen upload is swallowed when it is ignorable, so the connect still
		// succeeds. Any other error fails the connect attempt.
		try {
			screen.sendToDeviceAsync(cancellationToken).await()
		} catch (e: Throwable) {
			if (!e.isIgnorable()) throw e
		}
		// Marks the end of setup. From here isConnecting() returns false, even if connectTask has
		// not completed yet.
		connectionSetupFinished = true
	}

	/**
	 * Adds issues to the shared compatibilityIssues set and returns that same set. Example: with a
	 * trigger mode other than ButtonOnly and protocol 0.7, TRIGGER_MODE_TOUCH_UNSUPPORTED is
	 * added.
	 */
	open fun compatibilityIssues(): Task<Set<DeviceIssue>> {
		return Task {
			val issues = compatibilityIssues

			if (preferredTriggerMode != ScanTriggerMode.ButtonOnly) {
				val deviceVersions = api.getDeviceVersions().await()
				if (deviceVersions.protocolVersion < Version("0.8")) {
					issues.add(DeviceIssue.TRIGGER_MODE_TOUCH_UNSUPPORTED)
				}
			}

			if (preferredTriggerMode.hasMotionTrigger() == true) {
				if (!BELRIVIODeviceSupport.supportMotionTrigger(this@BELRIVIODevice)) {
					issues.add(DeviceIssue.TRIGGER_MODE_MOTION_UNSUPPORTED_PLEASE_UPGRADE_SMART_WATCH_TO_LATEST_FIRMWARE)
				}
			}

			val layoutIssues = screen.rootLayout?.compatibilityIssue()?.await() ?: emptySet()
			issues.addAll(layoutIssues)

			issues
		}
	}

	/**
	 * Called inside each connect attempt before the BLE lock is taken. The connection strategy can
	 * throw here to refuse the connect.
	 */
	protected open fun willStartConnectingOrThrow() {
		connectionManager.connectionStrategy.connect(this, connectionManager)
	}

	/**
	 * Runs the request handshake on the freshly opened UART service before initDevice issues its
	 * API calls.
	 */
	protected open fun initConnectionFromBleServiceAsync(uartService: UartService, cancellationToken: CancellationToken): Task<Unit> {
		return Task {
			SendRequestContinuation(uartService, cancellationToken, this@BELRIVIODevice)(this)
		}
	}

	open fun reconnect(): Task<Unit> {
		log("Reconnecting...")
		return closeConnection(BluetoothDisconnectedException.Reason.USER_RECONNECT)
	}

	fun stopReconnecting() {
		prefersReconnect = false
	}

	/**
	 * Used when a connect attempt fails. The API close is started first, the screen and API are
	 * detached, and then the close is awaited for at most DISCONNECT_TIMEOUT (6 s).
	 */
	internal open fun executeDisconnectTasks(reason: BluetoothDisconnectedException.Reason): Task<Unit> {
		return Task {
			log("executeDisconnectTasks with reason " + reason.toString())
			val disconnectTask = api.closeConnection(reason)
			// Continue the disconnect even if the screen throws
			try {
				screen.didDetach()
			} catch (e: Throwable) {
				log("Screen did throw, but should not in didDetach.")
				e.reportError()
			}

			api.detach(reason)

			connectionSetupFinished = false

			screen.setDelegate(null)

			log("executeDisconnectTasks waiting for disconnect result")
			// Errors or timeouts here are reported but not rethrown, so that the caller's original
			// connect exception is the one that propagates.
			try {
				disconnectTask.cancelAfter(DISCONNECT_TIMEOUT).await()
				log("executeDisconnectTasks Waited for disconnect result")
			} catch (e: Throwable) {
				log("executeDisconnectTasks wait for disconnect failed. Got $e")
				e.reportError()
			}
		}
	}

	open fun disconnect(): Task<Unit> {
		log("Disconnecting...")
		return closeConnection(BluetoothDisconnectedException.Reason.USER_INITIATED)
	}

	/**
	 * Detaches the screen and closes the API connection only while the API reports connected. If
	 * it is already disconnected, only the detach happens.
	 */
	private fun closeConnection(reason: BluetoothDisconnectedException.Reason?): Task<Unit> {
		return Task {
			try {
				screen.didDetach()
			} catch (e: Throwable) {
				// ignore
			}
			if (api.connected == true) {
				api.closeConnection(reason).await()
			}
		}
	}

	/**
	 * Returns early when the device is disconnected or its protocol is below 0.11. On protocol 1.5
	 * or later with hardware 3.0 or later, a non-rebooted call reboots the decoder instead of
	 * sending commands.
	 */
	internal fun sendDecoderBoardSettingsIfPossible(decoderRebooted: Boolean = false): Task<Unit> {
		return Task {
			if (!isConnected() || deviceVersions!!.protocolVersion < Version("0.11")) {
				log("Cannot send decoderboard Settings. Connected: ${isConnected()}")
				return@Task
			}
			if (!decoderRebooted && deviceVersions!!.protocolVersion >= Version("1.5") && deviceVersions!!.hardwareVersion >= Version("3.0")) {
				// Reboot Decoder
				api.rebootDecoder(cancellationToken).onError {
					log("Rebooting decoder failed: $it")
				}
			} else {
				// Commands are awaited one at a time, so they reach the decoder board in list
				// order.
				val ssiCommands = hs50Settings?.decoderBoardSSICommands
				if (ssiCommands != null) {
					for (command in ssiCommands) {
						log("Sent decoderboard SSI command: ${command.commandString}")
						api.sendSSICommandToDecoderBoard(command).await()
					}
				}
			}
		}
	}

	/**
	 * Does nothing while disconnected or without touch-to-scan support.
	 */
	fun sendTriggerModesIfNeeded() {
		if (!isConnected() || !BELRIVIODeviceSupport.supportsTouchToScan(this)) {
			return
		}
		// Debounce: any send still waiting in its 20 ms sleep is cancelled, so a burst of setter
		// changes produces one request.
		sendTriggerModeUpdateTask?.cancel()
		log("Send trigger modes if needed $actualTriggerMode")
		sendTriggerModeUpdateTask = Task.sleep(20.milliseconds).onSuccess {
			// Checks the connection again after the sleep and skips the request when the API
			// already has this trigger mode and aim mode.
			if (!isConnected() || (api.currentApiTriggerModes.first == actualTriggerMode && api.currentApiTriggerModes.second == preferredAimMode)) {
				return@onSuccess
			}
			api.changeTriggerMode(actualTriggerMode, preferredAimMode)
		}
	}

	/**
	 * Reloads screen info and the serial number only on reconnects (connectCount > 1). It turns
	 * off shutdown-on-disconnect unless a software upgrade is running, and skips operation data
	 * below protocol 1.4.
	 */
	protected open fun fetchInfoAfterConnect(cancellationToken: CancellationToken? = null): Task<Unit> {
		return Task(cancellationToken) {
			log("Fetch infos after connect")
			batteryLevel = api.getBatteryLevel(this.cancellationToken).await()
			if (isConnected() && connectCount > 1) {
				screenInfo = api.getScreenInfo(cancellationToken).await()
				this@BELRIVIODevice.serialNumber = api.getDeviceInfo(cancellationToken).await().uniqueId
			}
			if (isConnected() && !softwareUpgradeRunning()) {
				api.setAllowShutdownOnDisconnect(false, cancellationToken).await()
			}
			if (!isConnected()) return@Task
			val protocolVersion = deviceVersions?.protocolVersion
			// compareTo returning -1 means the version is lower. Example: protocol 1.3 stops here,
			// while 1.4 or an unknown version goes on to read operation data.
			if (protocolVersion != null && protocolVersion.compareTo(Version("1.4")) == -1) {
				return@Task
			}
			val stats = api.getOperationData(cancellationToken).await()
			stats.toJson().forEach({ (key, value) ->
				Platform.analytics.set("OperationsData_$key", value.toString())
			})
		}
	}

	/**
	 * Each message goes both to the analytics breadcrumbs, with address and connection state, and
	 * to the local log buffer.
	 */
	internal fun log(log: String) {
		Platform.analytics.trackBreadcrumb(log, TAG, mapOf("address" to address.toString(), "isConnected" to isConnected()))
		this.log(TAG, log)
	}

	/**
	 * Allows shutdown on disconnect first, so the device can power off once the connection below
	 * closes.
	 */
	open fun shutdown(): Task<Unit> {
		return Task {
			log("Shuting down...")
			api.setAllowShutdownOnDisconnect(true).await()
			closeConnection(BluetoothDisconnectedException.Reason.USER_INITIATED).await()
		}
	}

	override fun toString(): String {
		return "${scanRecord.deviceName} (${address}) $status"
	}

	/**
	 * Retries by recursion, with currentTry counting from 0. With maximumTries = 3, tries 0, 1 and
	 * 2 run, and a failure on try 2 is rethrown because 2 + 1 >= 3. A single attempt is always
	 * made, even when maximumTries is 0.
	 */
	internal fun connectWithRetriesAsync(cancellationToken: CancellationToken?, currentTry: Int, maximumTries: Int, previousException: Throwable? = null): Task<Unit> {
		return Task {
			if (previousException != null) {
				log("Connect: Retrying after $previousException")
			}
			try {
				internalConnectAsync(cancellationToken).await()
			} catch (error: Throwable) {
				if (error is CancellationException || currentTry + 1 >= maximumTries) {
					log("Connect: Retried to connect enough. Aborting connect. Reason: $error")
					throw error
				}
				connectWithRetriesAsync(cancellationToken, currentTry + 1, maximumTries, error).await()
			}
		}
	}

	/**
	 * Returns the running attempt when one is still incomplete, so overlapping calls do not open a
	 * second link.
	 */
	internal fun internalConnectAsync(cancellationToken: CancellationToken?): Task<Unit> {
		val internalConnectTask = this.internalConnectTask
		if (internalConnectTask != null && !internalConnectTask.isComplete()) {
			log("Already waiting for a connect task to finish")
		} else {
			connectionSetupFinished = false
			this.internalConnectTask = Task(cancellationToken) {
				lastConnectionAttemptSuccessful = false
				connectionAttempt++
				compatibilityIssues.clear()
				log("*** Validate to Start Connecting to Device***")
				willStartConnectingOrThrow()
				try {
					log("*** Start Connecting to Device ***")
					// Only one BLE connect may run at a time
					val uartService = connectBLEMutex.withLock {
						log("*** Got lock to connect ***")
						scanRecord.belrivioConnectionFactory!!.handleSearchResult(scanRecord, this.cancellationToken)
							.cancelAfter(CONNECT_TIMEOUT)
							.await()
					}
					this.cancellationToken.listen {
						log("Connect cancelled for $uartService")
					}
					// Cancellation that arrives while waiting for the lock or the factory stops
					// the attempt before the handshake starts.
					this.cancellationToken.throwIfCancel()
					initConnectionFromBleServiceAsync(uartService, this.cancellationToken).await()
					initDevice(uartService, this.cancellationToken)
					lastConnectionAttemptSuccessful = true
					lastSuccessfulConnectionTime = DateTime.now()
					log("+++ Device Connected and inited +++")
					log("${this@BELRIVIODevice}\n\t" + api.getDeviceVersions().await().toString().replace("\n", "\n\t") + "\n\n")
				} catch (e: Throwable) {
					log("Got Exception $e. Disconnecting...")
					e.printStackTrace()
					// Cancellation is reported as CANCELLED_CONNECT and every other failure as
					// DEVICE_FAILED_CONNECT. That reason is used both for the disconnect and for
					// the thrown BluetoothConnectException.
					val reason = if (e is CancellationException) {
						BluetoothDisconnectedException.Reason.CANCELLED_CONNECT
					} else {
						BluetoothDisconnectedException.Reason.DEVICE_FAILED_CONNECT
					}
					// Disconnect cleanup finishes before the exception is thrown, so a retry
					// begins from a detached state.
					executeDisconnectTasks(reason).waitForResult()
					Platform.logInterface.e(TAG, publicLog)
					throw BluetoothConnectException(reason = reason, cause = e)
				}
			}
		}
		return this.internalConnectTask!!
	}

	/**
	 * The getter has a side effect: reading it with an enabled preferred mode other than
	 * DefaultEnabled stores that mode in lastEnabledTriggerMode.
	 */
	val actualTriggerMode: ScanTriggerMode
		get() {
			val activeTriggerMode = if (preferredTriggerMode == ScanTriggerMode.DefaultEnabled) {
				(defaultEnabledTriggerMode ?: lastEnabledTriggerMode)
			} else {
				if (preferredTriggerMode.isEnabled()) {
					lastEnabledTriggerMode = preferredTriggerMode
				}
				preferredTriggerMode
			}
			// Without motion-trigger support, the motion trigger is always removed. Only otherwise
			// can interpretButtonAsMotionTrigger add it to modes that have a button trigger.
			if (!BELRIVIODeviceSupport.supportMotionTrigger(this)) {
				return activeTriggerMode.withMotionTrigger(false)
			}
			if (connectionManager.interpretButtonAsMotionTrigger == true && activeTriggerMode.hasButtonTrigger() == true) {
				return activeTriggerMode.withMotionTrigger(true)
			} else {
				return activeTriggerMode
			}
		}

	@JvmOverloads
	open fun setLayout(layout: BelrivioLayout, infoMap: Map<String, String> = emptyMap(), clearOldInfo: Boolean = true): Task<BelrivioLayout> {
		return screen.setLayout(layout, infoMap, clearOldInfo)
	}

	@JvmOverloads
	fun setLayout(layout: String, infoMap: Map<String, String> = emptyMap(), clearOldInfo: Boolean = true): Task<BelrivioLayout> {
		log("Setting layout $layout with infos $infoMap")
		return setLayout(Platform.layoutInflater.parse(layout), infoMap, clearOldInfo)
	}

	@JvmOverloads
	fun setLayoutFor(timeout: Long, layout: BelrivioLayout, infoMap: Map<String, String> = emptyMap(), continuation: ((Boolean) -> Unit)? = null): Task<BelrivioLayout> {
		// The Long overloads treat the timeout as milliseconds, passing it to the TimeSpan
		// constructor as a Double.
		return setLayoutFor(TimeSpan(timeout.toDouble()), layout, infoMap, continuation)
	}

	@JvmOverloads
	fun setLayoutFor(timeout: Long, layout: String, infoMap: Map<String, String> = emptyMap(), continuation: ((Boolean) -> Unit)? = null): Task<BelrivioLayout> {
		return setLayoutFor(TimeSpan(timeout.toDouble()), layout, infoMap, continuation)
	}

	open fun setLayoutFor(timeout: TimeSpan, layout: BelrivioLayout, infoMap: Map<String, String> = emptyMap(), continuation: ((Boolean) -> Unit)? = null): Task<BelrivioLayout> {
		return screen.setLayoutFor(timeout, layout, infoMap, continuation)
	}

	fun setLayoutFor(timeout: TimeSpan, layout: String, infoMap: Map<String, String> = emptyMap(), continuation: ((Boolean) -> Unit)? = null): Task<BelrivioLayout> {
		return setLayoutFor(timeout, Platform.layoutInflater.parse(layout), infoMap, continuation)
	}

	/**
	 * Converts to whole milliseconds and goes through the Long overload. Example: 1.5 seconds
	 * becomes 1500, and any sub-millisecond part is dropped.
	 */
	open fun setLayoutFor(timeout: Duration, layout: BelrivioLayout, infoMap: Map<String, String> = emptyMap(), continuation: ((Boolean) -> Unit)? = null): Task<BelrivioLayout> {
		return setLayoutFor(timeout.inWholeMilliseconds, layout, infoMap, continuation)
	}

	/**
	 * The parameter TAG shadows the companion constant. The debug logger gets the class tag, while
	 * the parameter only appears inside the message text.
	 */
	internal fun log(TAG: String, log: String) {
		Logger.d(BELRIVIODevice.TAG, "[${address}] $TAG $log")
		this.log.withLockBlocking {
			it.add("[${DateTime.nowLocal()}] [${address}] $TAG $log")
			it.truncateTo(500)
		}
	}

	@Deprecated(message = "New Interface", replaceWith = ReplaceWith("disconnect"))
	open fun closeConnection(prefersReconnect: Boolean = true, reason: BluetoothDisconnectedException.Reason? = null): Task<Unit> {
		log("Closing connection... Reason: $reason; PrefersReconnect: $prefersReconnect")
		// Stores the reconnect preference before closing, so the caller's choice is already in
		// place when the disconnect happens.
		this.prefersReconnect = prefersReconnect
		return closeConnection(reason)
	}

	open fun softwareUpgradeRunning(): Boolean {
		return false
	}

	@JvmOverloads
	fun setScreenInfoAsync(infoMap: Map<String, String>, prefersClear: Boolean = true): Task<Unit> {
		return Task {
			val start = DateTime.now()
			screen.setScreenInfoAsync(info = infoMap, prefersClear = prefersClear).await()
			Platform.analytics.trackEvent("UPDATE_SCREEN_INFO", hashMapOf("time_spent" to (DateTime.now().unixMillisDouble - start.unixMillisDouble).toString(), "parameter_count" to "${infoMap.size}"))
		}
	}

	/**
	 * Combines the state JSON, the local log buffer and the API's protocol log. This dump is
	 * written to the error log when a connect attempt fails.
	 */
	val publicLog: String
		get() = "\n+++Device State\n" +
				this.toJson() +
				"\n+++Log+++\n\n" +
				this.log.withLockBlocking { it.joinToString("\n") } +
				"\n+++Current ProtocolLog:+++\n " +
				api.protocolLog

	/**
	 * True only while a connect task is incomplete and initDevice has not yet marked setup
	 * finished.
	 */
	open fun isConnecting(): Boolean {
		val connectTask = this.connectTask
		return connectTask != null && !connectTask.isComplete() && !connectionSetupFinished
	}

	open fun isSearchingToReconnect(): Boolean {
		return isSearchingToReconnect
	}

	open fun isConnected(): Boolean {
		return api.connected == true
	}

	@Deprecated(message = "triggerSOS moved to API", replaceWith = ReplaceWith("api.triggerSOS()"))
	fun triggerSOS(): Task<Unit> {
		return api.triggerSOS()
	}

	/**
	 * Snapshot of the device state for logs and diagnostics. Reading actualTriggerMode here can
	 * update lastEnabledTriggerMode.
	 */
	fun toJson(): JsonObject {
		return buildJsonObject {

			this.put("isConnecting", isConnecting())
			this.put("isConnected", isConnected())
			this.put("prefersReconnect", prefersReconnect)
			this.put("preferredPickingMode", preferredPickingMode.toString())
			this.put("preferredTriggerMode", preferredTriggerMode.toString())
			this.put("actualTriggerMode", actualTriggerMode.toString())
			this.put("preferredAimMode", preferredAimMode.toString())
			this.put("prefersShutdownOnCharge", prefersShutdownOnCharge)
			this.put("isCharging", isCharging)
			this.put("isSearchingToReconnect", isSearchingToReconnect())
			this.put("allowHid", allowHid)
			this.put("batteryLevel", batteryLevel)
			this.put("status", status)
			this.put("address", address.toString())
			this.put("connectionCode", scanRecord.connectionCode?.toString())
			// True once more than one connection has succeeded on this instance.
			this.put("reconnect", connectCount > 1)
			// Integer seconds: the default 30 minutes is 1,800,000 ms, which becomes 1800.
			this.put("reconnectTimeout", reconnectTimeout.millisecondsInt / 1000)

			val decoderBoardSettings = hs50Settings
			put("decoderBoardSettings", decoderBoardSettings?.toJson() ?: JsonNull)
			this.put("rules", Json.encodeToJsonElement(barcodeRules))
			this.put("serialNumber", serialNumber)

			this.put("deviceSupport", BELRIVIODeviceSupport.toJson(this@BELRIVIODevice))
			deviceVersions?.toJson()?.forEach({ (key, value) -> put(key, value) })
		}
	}

	/** The link state a scan result reports once its connection is made. */
	enum class State { Connected }

	companion object {
		val BT_SERVICE_DEFINITION = ServiceDefinition(
			UUID("569a3101-b87f-490c-92cb-11ba5ea5167c"),
			UUID("569a4003-b87f-490c-92cb-11ba5ea5167c"),
			UUID("569a4002-b87f-490c-92cb-11ba5ea5167c"),
			UUID("569a4000-b87f-490c-92cb-11ba5ea5167c"),
			UUID("569a4001-b87f-490c-92cb-11ba5ea5167c"),
			UUID("569a4021-b87f-490c-92cb-11ba5ea5167c"),
			UUID("569a4031-b87f-490c-92cb-11ba5ea5167c"),
			UUID("569a4032-b87f-490c-92cb-11ba5ea5167c"),
		)
		/**
		 * Limits the BLE factory step of each connect attempt.
		 */
		val CONNECT_TIMEOUT: TimeSpan = 10.seconds
		const val MAXIMUM_TRIES = 3
		/**
		 * Limits how long a failed attempt waits for the API connection to close.
		 */
		val DISCONNECT_TIMEOUT: TimeSpan = 6.seconds

		val compatibleDeviceNames = setOf("HS 50")

		private val TAG = BELRIVIODevice::class.simpleName!!
		const val LOG_MAX_SCAN_EVENTS = 100
		private val RECONNECT_TIMEOUT = 30.minutes
		const val MAXIMUM_CONNECT_RSSI = -80
		private val LED_COLOR_AFTER_CONNECT_TIME = 10.seconds

		/**
		 * These defaults are read only when a BELRIVIODevice is constructed, so applySettings
		 * affects only devices created afterwards.
		 */
		private var DEFAULT_HS50_SETTINGS: HS50Settings? = null
		private var PREFERRED_TRIGGER_MODE = ScanTriggerMode.ButtonAndTouch
		private var PREFERRED_PICKING_MODE = ScanPickingMode.DISABLED
		private var PREFERRED_AIM_MODE = AimMode.SingleScan.forPickingMode(PREFERRED_PICKING_MODE)
		private val PREFERS_RECONNECT = true

		private var PREFERS_SHUTDOWN_ON_CHARGE = false

		/**
		 * A null value clears the default settings and leaves the preferred modes unchanged. The
		 * picking mode is set before the aim mode because the continuous aim mode depends on it.
		 */
		fun applySettings(settings: HS50Settings?) {
			DEFAULT_HS50_SETTINGS = settings
			settings?.let {
				if (it.touchToScan) {
					preferredTriggerMode = ScanTriggerMode.ButtonAndTouch
				} else {
					preferredTriggerMode = ScanTriggerMode.ButtonOnly
				}
				if (it.pickingMode) {
					preferredPickingMode = ScanPickingMode.ENABLED
				} else {
					preferredPickingMode = ScanPickingMode.DISABLED
				}
				if (it.continuousScan) {
					preferredAimMode = AimMode.ContinuousScanning.forPickingMode(preferredPickingMode)
				} else {
					preferredAimMode = AimMode.SingleScan
				}
				prefersShutdownOnCharge = it.shutdownWhileCharging
			}
		}

		/**
		 * Shared by all instances, so only one BLE connection setup runs at a time across the
		 * whole process.
		 */
		val connectBLEMutex = Mutex()

		var preferredTriggerMode: ScanTriggerMode
			get() = PREFERRED_TRIGGER_MODE
			set(value) {
				PREFERRED_TRIGGER_MODE = value
			}
		var preferredPickingMode: ScanPickingMode
			get() = PREFERRED_PICKING_MODE
			set(value) {
				PREFERRED_PICKING_MODE = value
			}
		var preferredAimMode: AimMode
			get() = PREFERRED_AIM_MODE
			set(value) {
				PREFERRED_AIM_MODE = value
			}

		var prefersShutdownOnCharge: Boolean
			get() = PREFERS_SHUTDOWN_ON_CHARGE
			set(value) {
				PREFERS_SHUTDOWN_ON_CHARGE = value
			}
	}
}
