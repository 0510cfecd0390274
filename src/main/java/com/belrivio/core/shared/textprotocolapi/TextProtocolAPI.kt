/*
 * Wraps a TextProtocolClient so device actions such as LED, vibrator and beeper bursts, trigger
 * modes, screen setup, battery queries, SSI commands and software packages become request objects
 * that are sent and awaited inside a Task. Most calls first fetch DeviceVersions through
 * getDeviceVersions, which caches the answer for fifteen minutes. They then refuse the call or
 * return fixed values when the device's protocol version is too old. A client is bound with
 * attach, and its listener registration moves with it. Client events are serialized through a
 * mutex before they reach the delegate. detach drops the cached versions and screen info. The
 * class also remembers the last trigger modes, scan event type, LED color and default intensity it
 * sent, and trigger modes are re-sent after bursts.
 */
package com.belrivio.core.shared.textprotocolapi

import app.builder.Activatable
import app.builder.LedBurst
import app.builder.BeeperBurst
import app.builder.VibratorBurst
import app.codec.toPaddedString
import app.codec.toPayloadInt
import app.codec.toPayloadString
import com.belrivio.core.shared.device.AddressBase
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.device.BELRIVIODeviceImpl
import com.belrivio.core.shared.device.BELRIVIODeviceSupport
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.layout.canvas.Rect2
import com.belrivio.core.shared.layout.canvas.Screen
import com.belrivio.core.shared.layout.font.Bahnschrift_SemiBold
import com.belrivio.core.shared.layout.font.Bahnschrift_SemiBold_AllChars
import com.belrivio.core.shared.layout.font.Bahnschrift_SemiLight
import com.belrivio.core.shared.layout.font.Bahnschrift_SemiLight_AllChars
import com.belrivio.core.shared.layout.font.Font
import com.belrivio.core.shared.layout.font.LiberationMono
import com.belrivio.core.shared.layout.font.LiberationMono_AllChars
import com.belrivio.core.shared.layout.manager.LayoutManagerApi
import com.belrivio.core.shared.platform.CoroutineLogger as Logger
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocol.TextProtocolClient
import com.belrivio.core.shared.textprotocol.event.Event
import com.belrivio.core.shared.textprotocol.event.EventOptions
import com.belrivio.core.shared.textprotocol.event.ScanEvent
import com.belrivio.core.shared.textprotocol.request.ChangeTriggerModeRequest
import com.belrivio.core.shared.textprotocol.request.SetMultipleElementsRequest
import com.belrivio.core.shared.textprotocol.response.AckResponse
import com.belrivio.core.shared.textprotocol.response.BatteryResponse
import com.belrivio.core.shared.textprotocol.response.DeviceInfoResponse
import com.belrivio.core.shared.textprotocol.response.DeviceVersions
import com.belrivio.core.shared.textprotocol.response.OperationData
import com.belrivio.core.shared.textprotocol.response.PayloadResponse
import com.belrivio.core.shared.textprotocol.response.Response
import com.belrivio.core.shared.textprotocol.response.ScreenResponse
import com.belrivio.core.shared.textprotocol.response.UpdateStatusResponse
import com.belrivio.core.shared.textprotocolapi.softwareupdate.SoftwareFileContext
import com.belrivio.core.shared.textprotocolapi.softwareupdate.model.ReleaseFileInfo
import com.belrivio.core.shared.util.Color
import com.belrivio.core.shared.util.Version
import com.belrivio.core.shared.util.encode
import com.soywiz.klock.DateTime
import com.soywiz.klock.TimeSpan
import com.soywiz.klock.minutes
import com.soywiz.klock.seconds
import com.soywiz.korio.file.VfsFile
import app.errors.FatalException
import app.errors.WrappedException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.message.ByteMessage
import app.protocol.ActionRequest
import app.protocol.BeeperBurstRequest
import app.protocol.ExecuteSsiCommandRequest
import com.belrivio.core.shared.textprotocol.request.VersionsRequest as GetDeviceVersionsRequest
import app.protocol.GetOperationDataRequest
import app.protocol.GetScreenInfoRequest
import app.protocol.LedBurstRequest
import app.protocol.LedRequest
import app.protocol.LoadPackageCommand
import app.protocol.Request
import app.protocol.SetElementRequest
import app.protocol.SetEngineTypeCommand
import app.protocol.SetScreenActiveRequest
import app.protocol.SetScreenOrientationRequest
import app.protocol.SetScreenVisibleRequest
import app.protocol.SetTriggerFeedbackRequest
import app.protocol.TriggerImagerBurstRequest
import app.protocol.TriggerVibratorBurstRequest
import screen.ScreenOrientations
import ssi.SsiCommand
import app.update.model.FirmwareType
import app.update.model.SoftwareUpdateProgress as SoftwareProgressLike
import kotlin.math.roundToInt
import tracing.runTransaction
import com.belrivio.core.shared.textprotocolapi.closeConnection as closeProtocolConnection

/**
 * Listens to the bound TextProtocolClient and forwards its connect, disconnect, error and event
 * callbacks to the delegate, while exposing Task-based device commands built on that client.
 */
class TextProtocolAPI(
    internal val device: BELRIVIODevice
) : TextProtocolClient.TextProtocolListener {

    /**
     * Protocol version thresholds and cache lifetimes shared by all instances.
     */
    companion object {
        /**
         * Version values compared against the device's reported protocol version to choose between
         * older and newer request forms.
         */
        val PROTOCOL_VERSION_ALPHA = Version("0.1")
        val PROTOCOL_VERSION_BETA_CRP = Version("0.6")

        val REFRESH_TIMEOUT = 5.seconds

        /**
         * Protocol version this API identifies itself with, which is the same value as
         * PROTOCOL_VERSION_BETA_CRP.
         */
        val VERSION = PROTOCOL_VERSION_BETA_CRP

        // LED bursts replace the plain LED request from this protocol version on.
        val MIN_LED_BURST_PROTOCOL_VERSION = PROTOCOL_VERSION_BETA_CRP

        /**
         * Log tag used by debug output and by the analytics transaction around the version
         * request.
         */
        val TAG = TextProtocolAPI::class.simpleName!!

        /**
         * Maximum age of the cached DeviceVersions and ScreenResponse before a new request is sent
         * to the device.
         */
        val DEVICE_VERSIONS_REFRESH = 15.minutes
    }

    /**
     * Read by supportedFonts only after an isInitialized check, so an unset value never throws
     * there; supportedFonts computes a fresh map without assigning this property.
     */
    lateinit var supportedFontFamilies: Map<String, Font>
        internal set

    /**
     * Gets the device versions, which may come from the cache or require a round trip, and
     * compares the version part of the reported protocol version with minVersion. For example, a
     * device reporting 0.6 calling changeTriggerMode with a minimum of 0.8 gets
     * UnsupportedApiException. The !! makes a null versions result fail with a
     * NullPointerException.
     */
    private suspend fun requireAPIOrThrow(api: String, minVersion: Version = PROTOCOL_VERSION_BETA_CRP) {
        val actual = getDeviceVersions().await()!!.protocolVersion.versionPartVersion
        if (actual < minVersion) {
            throw UnsupportedApiException(api)
        }
    }

    /**
     * Raised by requireAPIOrThrow and sendSoftwarePackage, and its message carries the api string
     * the caller passed.
     */
    open class UnsupportedApiException(api: String, cause: Throwable? = null) :
        WrappedException("API is not supported on this device: $api", cause)

    /**
     * The setter clears the listener on the outgoing client before installing this API as listener
     * on the new one, so callbacks arrive only from the client currently bound.
     */
    var textProtocolHandler: TextProtocolClient? = null
        internal set(value) {
            field?.apply {
                listener = null
            }
            field = value
            field?.apply {
                listener = this@TextProtocolAPI
            }
        }

    /**
     * Reports false when no client is bound, as well as when the bound client says it is
     * disconnected.
     */
    val connected: Boolean get() = textProtocolHandler?.isConnected ?: false

    val deviceAddress: AddressBase? get() = textProtocolHandler?.deviceAddress

    /**
     * Used by onError to dump the UART traffic, and yields a fixed placeholder when no client is
     * bound.
     */
    val protocolLog: String get() = textProtocolHandler?.protocolLog ?: "NOT CONNECTED"

    /**
     * Only a connected client blocks replacement, so a bound but already disconnected client is
     * overwritten without calling detach.
     */
    internal fun attach(textProtocolHandler: TextProtocolClient) {
        if (connected) {
            throw FatalException("API Already connected. Call api.detach() first")
        }

        this.textProtocolHandler = textProtocolHandler
    }

    /**
     * Every request path goes through this getter, so with no client bound each command fails with
     * code -1 and the reason recorded by the last detach, or UNKNOWN if detach never ran.
     */
    val textProtocol: TextProtocolClient
        get() = textProtocolHandler
            ?: throw BluetoothDisconnectedException(
                -1,
                lastDisconnectReason ?: BluetoothDisconnectedException.Reason.UNKNOWN,
                "Not connected"
            )

    /**
     * Set only by detach and read by textProtocol when building the not-connected exception.
     */
    private var lastDisconnectReason: BluetoothDisconnectedException.Reason? = null
    /**
     * Cache filled by getDeviceVersions and checked against DEVICE_VERSIONS_REFRESH using its
     * infoCreated time.
     */
    var clientVersionResponse: DeviceVersions? = null
    /**
     * Cache filled by getScreenInfo and checked against DEVICE_VERSIONS_REFRESH using its
     * timestamp.
     */
    var screenInfoResponse: ScreenResponse? = null
    private var setLightTagLocationCount = 0

    /**
     * Percentage applied to the beeper frequency in triggerBeeperBurst, where 100 leaves the
     * frequency unchanged.
     */
    private var defaultIntensity: Int = 100

    /**
     * Written by changeTriggerMode before its request is sent, and re-sent by triggerBursts after
     * the bursts finish.
     */
    var currentApiTriggerModes: Pair<ChangeTriggerModeRequest.ScanTriggerMode, ChangeTriggerModeRequest.AimMode> =
        Pair(ChangeTriggerModeRequest.ScanTriggerMode.ButtonAndTouch, ChangeTriggerModeRequest.AimMode.Default)
        private set

    /**
     * Updated before the ChangeScanEventType request is sent, so it holds the requested value even
     * if the send fails.
     */
    var currentScanEventType: EventOptions = ScanEvent.defaultScanEventType()
        private set

    /**
     * Updated only after an LED request completes, by setLEDColor and by triggerLEDBurst.
     */
    var currentLEDColor: Color? = null
        private set

    /**
     * Closes the connection only when the client is still connected, then records the reason and
     * clears both caches so the next connection queries the device again.
     */
    internal fun detach(reason: BluetoothDisconnectedException.Reason) {
        if (connected) {
            closeConnection(reason)
        }
        lastDisconnectReason = reason
        clientVersionResponse = null
        screenInfoResponse = null
    }

    /**
     * Needs protocol 0.8. The modes are stored before sending, and the mutex keeps concurrent
     * trigger mode changes, including those started by triggerBursts, from interleaving on the
     * wire.
     */
    @TextProtocolCRPSupportedVersion(fromVersion = "0.8")
    @JvmOverloads
    internal fun changeTriggerMode(
        triggerMode: ChangeTriggerModeRequest.ScanTriggerMode,
        aimMode: ChangeTriggerModeRequest.AimMode = ChangeTriggerModeRequest.AimMode.Default,
        cancellationToken: CancellationToken? = null
    ): Task<Unit> = Task {
        requireAPIOrThrow("changeTriggerMode", Version("0.8"))

        currentApiTriggerModes = Pair(triggerMode, aimMode)

        changeTriggerModeMutex.withLock {
            textProtocol.send(
                ChangeTriggerModeRequest(triggerMode, aimMode, cancellationToken)
            ).await()
        }
    }

    /**
     * Needs protocol 1.4 and parses the reply as OperationData, throwing if the response is not of
     * that type.
     */
    @JvmOverloads
    fun getOperationData(cancellationToken: CancellationToken? = null): Task<OperationData> = Task {
        requireAPIOrThrow("getOperationData", Version("1.4"))

        textProtocol.send(
            GetOperationDataRequest(cancellationToken)
        ).await()
            .toResponseOrThrow<OperationData>()
    }

    /**
     * Needs protocol 0.8 and sends the event type's priority as a decimal string in the payload.
     */
    @TextProtocolCRPSupportedVersion(fromVersion = "0.8")
    @JvmOverloads
    fun changeScanEventType(scanEventType: EventOptions, cancellationToken: CancellationToken? = null): Task<Unit> = Task {
        requireAPIOrThrow("changeScanEventType", Version("0.8"))

        currentScanEventType = scanEventType
        textProtocol.send(
            ActionRequest("ChangeScanEventType", ByteMessage(scanEventType.priority.toString()), cancellationToken)
        ).await()
    }

    /**
     * For protocol versions below 0.6 it returns a fixed ScreenResponse without asking the device.
     * Otherwise it serves the cached response while it is fresh and refreshes it when stale. This
     * check uses the full protocolVersion, unlike requireAPIOrThrow, which uses its version part.
     */
    @JvmOverloads
    fun getScreenInfo(cancellationToken: CancellationToken? = null): Task<ScreenResponse> = Task(cancellationToken) { task ->
        val protocol = getDeviceVersions().await()!!

        if (protocol.protocolVersion < PROTOCOL_VERSION_BETA_CRP) {
            // Fixed screen description returned for older devices that cannot answer
            // GetScreenInfoRequest.
            return@Task ScreenResponse(1.54, 1.54, 200.0, 200.0, 128, 128)
        }

        val existing = screenInfoResponse
        // A cached response no older than fifteen minutes is reused; at or beyond that age a new
        // request replaces it.
        if (existing != null && DateTime.now() - existing.timestamp <= DEVICE_VERSIONS_REFRESH) {
            return@Task existing
        }

        screenInfoResponse = textProtocol.send(
            GetScreenInfoRequest(task.cancellationToken)
        ).await()
            .toResponseOrThrow<ScreenResponse>()

        return@Task screenInfoResponse!!
    }

    /**
     * Needs protocol 1.5 and sends RebootDecoder with an empty payload, returning the raw
     * Response.
     */
    @TextProtocolCRPSupportedVersion(fromVersion = "1.5")
    @JvmOverloads
    fun rebootDecoder(cancellationToken: CancellationToken? = null): Task<Response> = Task(cancellationToken) { task ->
        requireAPIOrThrow("sendSSICommandToDecoderBoard", Version("1.5"))

        textProtocol.send(ActionRequest("RebootDecoder", ByteMessage.empty(), task.cancellationToken)).await()
    }

    /**
     * Sends an SSI command given as a hex string and returns the raw Response without type
     * checking.
     */
    @TextProtocolCRPSupportedVersion(fromVersion = "0.11")
    @JvmOverloads
    fun sendSSICommandToDecoderBoard(ssiCommandHex: String, cancellationToken: CancellationToken? = null): Task<Response> = Task(cancellationToken) { task ->
        requireAPIOrThrow("sendSSICommandToDecoderBoard", Version("0.11"))

        textProtocol.send(ExecuteSsiCommandRequest(ssiCommandHex, task.cancellationToken)).await()
    }

    /**
     * Same as the hex variant but takes the command bytes directly; needs protocol 0.11.
     */
    @TextProtocolCRPSupportedVersion(fromVersion = "0.11")
    @JvmOverloads
    fun sendSSICommandToDecoderBoard(ssiCommand: ByteArray, cancellationToken: CancellationToken? = null): Task<Response> = Task(cancellationToken) { task ->
        requireAPIOrThrow("sendSSICommandToDecoderBoard", Version("0.11"))

        textProtocol.send(ExecuteSsiCommandRequest(ssiCommand, task.cancellationToken)).await()
    }

    /**
     * Converts the SsiCommand to bytes and delegates to the ByteArray overload, which performs the
     * version check.
     */
    @JvmOverloads
    fun sendSSICommandToDecoderBoard(ssiCommand: SsiCommand, cancellationToken: CancellationToken? = null): Task<Response> {
        return sendSSICommandToDecoderBoard(ssiCommand.toByteArray(), cancellationToken)
    }

    /**
     * Holds the LED request currently considered playing, or null. setLEDColor and triggerLEDBurst
     * write it, and observers read the read-only currentLedBurst view.
     */
    internal val _currentLedBurst = MutableStateFlow<Activatable?>(null)
    val currentLedBurst: StateFlow<Activatable?> = _currentLedBurst.asStateFlow()

    /**
     * Each setLEDColor overload converts its input to a Color and ends in the Color overload.
     */
    @JvmOverloads
    fun setLEDColor(red255: Int, green255: Int, blue255: Int, cancellationToken: CancellationToken? = null): Task<Unit> {
        return setLEDColor(Color(red255, green255, blue255), cancellationToken)
    }

    @JvmOverloads
    fun setLEDColor(hex: String, cancellationToken: CancellationToken? = null): Task<Unit> {
        return setLEDColor(Color.fromHex(hex), cancellationToken)
    }

    /**
     * Channels are expected as 0 to 1 fractions and scaled to 0 to 255 with rounding; for example
     * red 0.5 gives 127.5, which rounds to 128.
     */
    @JvmOverloads
    fun setLEDColor(red: Float, green: Float, blue: Float, cancellationToken: CancellationToken? = null): Task<Unit> {
        return setLEDColor(Color((red * 255f).roundToInt(), (green * 255f).roundToInt(), (blue * 255f).roundToInt()), cancellationToken)
    }

    /**
     * Narrows each channel to Float and reuses the fraction overload, so the same 0 to 1 scaling
     * applies.
     */
    @JvmOverloads
    fun setLEDColor(red: Double, green: Double, blue: Double, cancellationToken: CancellationToken? = null): Task<Unit> {
        return setLEDColor(red.toFloat(), green.toFloat(), blue.toFloat(), cancellationToken)
    }

    /**
     * Below protocol 0.6 a plain LedRequest is sent. Newer devices get an LedBurstRequest with
     * repeat 0, duration 1000 and pulse duration 1000, following the argument order used by
     * triggerLEDBurst. The color is recorded only after the send succeeds.
     */
    @JvmOverloads
    fun setLEDColor(color: Color, cancellationToken: CancellationToken? = null): Task<Unit> = Task {
        val protocol = getDeviceVersions().await()!!

        val ledCommand = if (protocol.protocolVersion < PROTOCOL_VERSION_BETA_CRP) {
            LedRequest(color, cancellationToken)
        } else {
            LedBurstRequest(0, 1000, 1000, color, cancellationToken)
        }

        // The flow is published before sending, so observers see the new command even while the
        // request is still in flight, and an inactive command clears it.
        if (ledCommand.isActive()) {
            _currentLedBurst.value = ledCommand
        } else {
            _currentLedBurst.value = null
        }

        textProtocol.send(ledCommand).await()
        currentLEDColor = color
    }

    /**
     * Sends an imager burst with the given duration, default 10, after checking for protocol 0.6.
     */
    @JvmOverloads
    fun triggerImager(duration: Int = 10, cancellationToken: CancellationToken? = null): Task<Unit> = Task {
        requireAPIOrThrow("triggerImagerBurst")
        textProtocol.send(
            TriggerImagerBurstRequest(duration, cancellationToken)
        ).await()
    }

    /**
     * Starts an update session on the device's software update manager, then reads the update info
     * and checks cancellation once it arrives. The file must yield a ReleaseFileInfo, otherwise
     * IllegalArgumentException is thrown. An unsupported release rethrows its own errorReason. The
     * callback receives true when selectedComponents is null or empty, together with the session
     * context and the release info.
     */
    fun checkSoftwareUpdate(softwareFile: VfsFile, cancellationToken: CancellationToken?, supportedLambda: (Boolean, SoftwareFileContext, ReleaseFileInfo) -> Unit): Task<Unit> = Task {
        // The cast throws a ClassCastException if the device is not a BELRIVIODeviceImpl.
        val softwareUpdateManager = (device as BELRIVIODeviceImpl).softwareUpdateManager

        val context = softwareUpdateManager.startUpdate(softwareFile).await()!!

        context.getUpdateInfo().await().also {
            cancellationToken?.throwIfCancel()
            if (it !is ReleaseFileInfo) {
                throw IllegalArgumentException("Update file needs to be a release file package.")
            }

            if (!it.isSupported) {
                throw it.errorReason!!
            }

            Logger.debug(TAG, "Update version: $it, installed: ${it.selectedComponents.isNullOrEmpty()}")

            supportedLambda(it.selectedComponents.isNullOrEmpty(), context, it)
        }
    }

    /**
     * Overload without a cancellation token; the version check is skipped entirely because no
     * cancellation is involved.
     */
    fun checkSoftwareUpdate(softwareFile: VfsFile, supportedLambda: (Boolean, SoftwareFileContext, ReleaseFileInfo) -> Unit): Task<Unit> {
        return checkSoftwareUpdate(softwareFile, null, supportedLambda)
    }

    /**
     * Needs protocol 0.6. Builds a SoftwareFileContext bound to the current client's maximum
     * packet size and this task's token. The context receives a sender lambda that routes every
     * package through sendSoftwarePackage with the same useV2 flag, so each package repeats the
     * version and type checks.
     */
    @TextProtocolCRPSupportedVersion(fromVersion = "0.6")
    @JvmOverloads
    fun createSoftwareFactory(softwareFile: VfsFile, useV2: Boolean = false, cancellationToken: CancellationToken? = null, innerCallback: ((SoftwareProgressLike) -> Unit)? = null): Task<SoftwareFileContext> = Task(cancellationToken) { task ->
        requireAPIOrThrow("sendSoftware")

        SoftwareFileContext(
            device,
            softwareFile,
            textProtocol.getMaxPacketSize(),
            task.cancellationToken,
            { packageCount, packageIndex, payload, type, token ->
                sendSoftwarePackage(packageCount, packageIndex, payload, type, useV2, token)
            },
            useV2,
            innerCallback
        )
    }

    /**
     * Checks the protocol version, then rejects firmware types that report themselves unsupported,
     * before sending one LoadPackageCommand carrying the index, count, type and payload.
     */
    @TextProtocolCRPSupportedVersion(fromVersion = "0.6")
    @JvmOverloads
    fun sendSoftwarePackage(
        packageCount: Int,
        packageIndex: Int,
        payload: ByteMessage,
        type: FirmwareType,
        useV2: Boolean,
        cancellationToken: CancellationToken? = null
    ): Task<Unit> = Task {
        requireAPIOrThrow("sendSoftwarePackage")

        if (!type.isSupported()) {
            throw UnsupportedApiException("Software Update of Type $type is not supported")
        }

        Logger.debug(TAG, "Sending package $packageIndex of $packageCount for $type")

        textProtocol.send(
            LoadPackageCommand(packageCount, packageIndex, type, payload, useV2, cancellationToken)
        ).await()
    }

    /**
     * Returns the cached versions while they are at most fifteen minutes old. Otherwise it sends
     * the version request inside an analytics transaction, parses the reply and stores it. Because
     * requireAPIOrThrow and several commands call this first, a stale cache adds one round trip
     * before those commands.
     */
    @JvmOverloads
    fun getDeviceVersions(cancellationToken: CancellationToken? = null): Task<DeviceVersions> = Task(cancellationToken) { task ->
        clientVersionResponse?.also {
            if (DateTime.now() - it.infoCreated <= DEVICE_VERSIONS_REFRESH) {
                return@Task it
            }
        }

        val response = Platform.analytics.sentryManager.runTransaction(TAG, "getDeviceVersions") {
            textProtocol.send(
                GetDeviceVersionsRequest(task.cancellationToken)
            ).await()
        }

        clientVersionResponse = response.toResponseOrThrow<DeviceVersions>()

        return@Task clientVersionResponse!!
    }

    /**
     * Needs protocol 0.6 and sends GetBatteryLevel with an empty payload, parsing the reply with
     * the battery response factory.
     */
    @JvmOverloads
    fun getBatteryInfo(cancellationToken: CancellationToken? = null): Task<BatteryResponse> = Task(cancellationToken) { task ->
        requireAPIOrThrow("getBatteryInfo")

        textProtocol.send(
            Request(
                "GetBatteryLevel",
                ByteMessage.empty(),
                BatteryResponse.BatteryResponseFactory,
                task.cancellationToken
            )
        ).await().toResponseOrThrow<BatteryResponse>()
    }

    /**
     * Below protocol 0.6 it reports 100 without asking the device; otherwise it returns
     * batteryLevel from getBatteryInfo.
     */
    @JvmOverloads
    fun getBatteryLevel(cancellationToken: CancellationToken? = null): Task<Int> = Task(cancellationToken) {
        val protocol = getDeviceVersions().await()!!

        if (protocol.protocolVersion < PROTOCOL_VERSION_BETA_CRP) {
            return@Task 100
        }

        getBatteryInfo(cancellationToken = cancellationToken).await()!!.batteryLevel
    }

    /**
     * Needs protocol 0.6 and converts the payload of the GetChargingCycles reply to an Int with
     * toPayloadInt.
     */
    @TextProtocolCRPSupportedVersion(fromVersion = "0.6")
    @JvmOverloads
    fun getBatteryChargingCycles(cancellationToken: CancellationToken? = null): Task<Int> = Task(cancellationToken) { task ->
        requireAPIOrThrow("getBatteryChargingCycles")

        textProtocol.send(
            Request(
                "GetChargingCycles",
                ByteMessage.empty(),
                PayloadResponse.PayloadResponseFactory.instance,
                task.cancellationToken
            )
        ).await().toResponseOrThrow<PayloadResponse>().payload.toPayloadInt()
    }

    /**
     * Below protocol 0.6 a fixed DeviceInfoResponse is returned; newer devices are asked with
     * GetDevInfo.
     */
    @JvmOverloads
    fun getDeviceInfo(cancellationToken: CancellationToken? = null): Task<DeviceInfoResponse> = Task(cancellationToken) { task ->
        val protocol = getDeviceVersions().await()!!

        if (protocol.protocolVersion < PROTOCOL_VERSION_BETA_CRP) {
            return@Task DeviceInfoResponse("HSD50", "NA", "00000")
        }

        textProtocol.send(
            Request(
                "GetDevInfo",
                ByteMessage.empty(),
                DeviceInfoResponse.DeviceInfoResponseFactory.instance,
                task.cancellationToken
            )
        ).await().toResponseOrThrow<DeviceInfoResponse>()
    }

    /**
     * No version check is done. The payload is the serial's length passed through
     * toPaddedString(2), followed by the serial itself; for "AB123" the length 5 is padded and
     * then "AB123" is appended.
     */
    @JvmOverloads
    fun setSerialNumber(serialNumber: String, cancellationToken: CancellationToken? = null): Task<Unit> = Task(cancellationToken) { task ->
        textProtocol.send(
            Request(
                "SetSerialnumber",
                ByteMessage(serialNumber.length.toPaddedString(2) + serialNumber),
                AckResponse.AckResponseFactory,
                task.cancellationToken
            )
        ).await()
    }

    /**
     * Returns the stored font map when set. Otherwise it checks device capabilities from richest
     * to plainest, all-char Bahnschrift, then Bahnschrift, then LiberationMono sizes, and the
     * first match decides the map.
     */
    @JvmOverloads
    fun supportedFonts(cancellationToken: CancellationToken? = null): Task<Map<String, Font>> = Task {
        if (::supportedFontFamilies.isInitialized) {
            return@Task supportedFontFamilies
        }

        return@Task if (BELRIVIODeviceSupport.supportsBahnSchriftAllChars(device)) {
            mapOf(
                "LiberationMono" to LiberationMono_AllChars(has22 = true),
                "Bahnschrift_SemiBold" to Bahnschrift_SemiBold_AllChars(),
                "Bahnschrift_SemiLight" to Bahnschrift_SemiLight_AllChars()
            )
        } else if (BELRIVIODeviceSupport.supportsBahnSchrift(device)) {
            mapOf(
                "LiberationMono" to LiberationMono(has22 = true),
                "Bahnschrift_SemiBold" to Bahnschrift_SemiBold(),
                "Bahnschrift_SemiLight" to Bahnschrift_SemiLight()
            )
        } else if (BELRIVIODeviceSupport.supportsFontSizesForLiberationMono(device)) {
            mapOf(
                "LiberationMono" to LiberationMono(has22 = false)
            )
        } else {
            // Fallback for devices that pass none of the capability checks, offering only
            // LiberationMono.
            mapOf(
                "LiberationMono" to LiberationMono(true, false)
            )
        }
    }

    /**
     * Touch coordinates are translated only when the device supports it. A supported device uses
     * the caller's value, or true when the caller passes null, and an unsupported device always
     * sends false.
     */
    @JvmOverloads
    fun setScreenOrientation(
        rotation: ScreenOrientations.ScreenOrientation,
        keepActualOrientation: Boolean = false,
        translateTouchCoordinations: Boolean? = null,
        cancellationToken: CancellationToken? = null
    ): Task<Unit> = Task(cancellationToken) { task ->
        val finalTranslateTouch = if (BELRIVIODeviceSupport.supportsTranslateTouchCoordinates(device)) {
            translateTouchCoordinations ?: BELRIVIODeviceSupport.supportsTranslateTouchCoordinates(device)
        } else {
            false
        }

        textProtocol.send(
            SetScreenOrientationRequest(
                rotation,
                keepActualOrientation,
                finalTranslateTouch,
                task.cancellationToken
            )
        ).await()
    }

    /**
     * Needs protocol 0.13 and parses the GetUpdateStatus reply as UpdateStatusResponse.
     */
    @TextProtocolCRPSupportedVersion(fromVersion = "0.13")
    @JvmOverloads
    fun getUpdateStatus(cancellationToken: CancellationToken? = null): Task<UpdateStatusResponse> = Task(cancellationToken) { task ->
        requireAPIOrThrow("getUpdateStatus", Version("0.13"))

        textProtocol.send(
            Request(
                "GetUpdateStatus",
                ByteMessage.empty(),
                UpdateStatusResponse.UpdateStatusResponseFactory,
                task.cancellationToken
            )
        ).await().toResponseOrThrow<UpdateStatusResponse>()
    }

    /**
     * Stores the intensity locally before sending, so later beeper frequencies are scaled by it
     * even if the request fails; the value is not range-checked here.
     */
    @JvmOverloads
    fun setDefaultIntensity(value: Int, cancellationToken: CancellationToken? = null): Task<Unit> = Task {
        defaultIntensity = value
        textProtocol.send(
            ActionRequest(
                "SetPhysicalsDefaultIntensity",
                ByteMessage(value.toPayloadString()),
                cancellationToken
            )
        ).await()
    }

    /**
     * Needs protocol 0.13 and sends "1" or "0". The reply goes through toResponseOrThrow, so an
     * error response surfaces as an exception rather than being ignored.
     */
    @TextProtocolCRPSupportedVersion(fromVersion = "0.13")
    @JvmOverloads
    fun changeInstallationAllowed(allowed: Boolean, cancellationToken: CancellationToken? = null): Task<Unit> = Task(cancellationToken) { task ->
        requireAPIOrThrow("changeInstallationAllowed", Version("0.13"))

        textProtocol.send(
            ActionRequest(
                "ChangeInstallationAllowableness",
                if (allowed) {
                    ByteMessage("1")
                } else {
                    ByteMessage("0")
                },
                task.cancellationToken
            )
        ).await().toResponseOrThrow<Any?>()
    }

    /**
     * Needs protocol 0.6 and encodes the flag as "1" or "0"; the reply is awaited but not
     * type-checked.
     */
    @TextProtocolCRPSupportedVersion(fromVersion = "0.6")
    @JvmOverloads
    internal fun setAllowShutdownOnDisconnect(value: Boolean, cancellationToken: CancellationToken? = null): Task<Unit> = Task(cancellationToken) {
        requireAPIOrThrow("setAllowShutdownOnDisconnect")

        textProtocol.send(
            ActionRequest(
                "AllowShutdownOnDC",
                if (value) ByteMessage("1") else ByteMessage("0"),
                cancellationToken
            )
        ).await()
    }

    /**
     * The version check runs before the range check, so an old device fails with
     * UnsupportedApiException even for an out-of-range duration. The payload is a repeat flag
     * digit, "1" or "0", followed by the duration passed through toPaddedString(4).
     */
    @TextProtocolCRPSupportedVersion(fromVersion = "1.3")
    @JvmOverloads
    fun setLongTriggerDuration(duration: Int = 2000, repeatFeedback: Boolean = true, cancellationToken: CancellationToken? = null): Task<Unit> = Task(cancellationToken) {
        requireAPIOrThrow("setLongTriggerEvent", Version("1.3"))

        require(duration in 0..10_000) {
            "setLongTriggerDuration should not be < 0 and not longer than 10000ms."
        }

        textProtocol.send(
            ActionRequest(
                "SetLongTriggerDuration",
                ByteMessage("${if (repeatFeedback) "1" else "0"}${duration.toPaddedString(4)}".encode()),
                cancellationToken
            )
        ).await()
    }

    /**
     * Needs protocol 1.5; each burst argument may be null, and all three go into a single request.
     */
    @TextProtocolCRPSupportedVersion(fromVersion = "1.5")
    @JvmOverloads
    fun setTriggerFeedback(
        ledBurst: LedBurst? = null,
        vibratorBurst: VibratorBurst? = null,
        beeperBurst: BeeperBurst? = null,
        cancellationToken: CancellationToken? = null
    ): Task<Unit> = Task {
        requireAPIOrThrow("setTriggerFeedback", Version("1.5"))

        textProtocol.send(
            SetTriggerFeedbackRequest(ledBurst, vibratorBurst, beeperBurst, cancellationToken)
        ).await()
    }

    /**
     * Sends the engine type string without any protocol version check.
     */
    @JvmOverloads
    fun setEngineType(engineType: String, cancellationToken: CancellationToken? = null): Task<Unit> = Task(cancellationToken) { task ->
        textProtocol.send(
            SetEngineTypeCommand(engineType, task.cancellationToken)
        ).await()
    }

    /**
     * Adapter that lets the layout manager send screen requests through this API's current client
     * and feeds its events and errors back into this API's handlers.
     */
    internal val screenUpdateProtocol: LayoutManagerApi = object : LayoutManagerApi {

        override fun getDevice(): BELRIVIODevice = this@TextProtocolAPI.device

        // Logs every event name, but forwards only events that have not stopped propagation.
        override fun onEvent(event: Event) {
            Logger.debug(TAG, event.eventName)
            if (!event.shouldStopPropagation) {
                this@TextProtocolAPI.onEvent(event)
            }
        }

        override fun onError(throwable: Throwable) {
            this@TextProtocolAPI.onError(throwable)
        }

        // Builds a SetElementRequest from the coordinates and raw value, carrying the task's
        // cancellation token.
        override fun setElement(screenIndex: Int, elementIndex: Int, elementType: Screen.ElementType, rect: Rect2, value: ByteArray, compress: Boolean, cancellationToken: CancellationToken?) = Task<Any?>(cancellationToken) { task ->
            textProtocol.send(
                SetElementRequest(screenIndex, elementIndex, elementType, rect, value, task.cancellationToken)
            ).await()
        }

        // Sends the prepared multi-element request unchanged and returns its raw result.
        override fun setMultipleElements(request: SetMultipleElementsRequest) = Task<Any?> {
            textProtocol.send(request).await()
        }

        // Toggles whether the indexed screen is active, passing the caller's token straight into
        // the request.
        override fun setScreenActive(
            screenIndex: Int,
            active: Boolean,
            cancellationToken: CancellationToken?
        ) = Task<Any?> {
            textProtocol.send(
                SetScreenActiveRequest(
                    screenIndex = screenIndex,
                    active = active,
                    cancellationToken = cancellationToken
                )
            ).await()
        }

        // Same pattern as setScreenActive, but controls the screen's visibility flag instead.
        override fun setScreenVisible(
            screenIndex: Int,
            visible: Boolean,
            cancellationToken: CancellationToken?
        ) = Task<Any?> {
            textProtocol.send(
                SetScreenVisibleRequest(
                    screenIndex = screenIndex,
                    visible = visible,
                    cancellationToken = cancellationToken
                )
            ).await()
        }

        // While connected it returns the UART terminator byte together with zero, reached through
        // the device's own api; when disconnected it returns an empty set.
        override fun getActiveElements(): Set<Byte>? {
            return if (getDevice().isConnected()) {
                setOf(getDevice().api.textProtocol.uartService.terminator, 0.toByte())
            } else {
                setOf()
            }
        }
    }

    /**
     * A null reason is replaced with UNKNOWN before closing.
     */
    @JvmOverloads
    fun closeConnection(reason: BluetoothDisconnectedException.Reason? = null): Task<Unit> = Task {
        // Closes the text protocol and drops the handler. The connection manager's device lists
        // read the device state, so they follow without a refresh.
        closeProtocolConnection(reason ?: BluetoothDisconnectedException.Reason.UNKNOWN)
    }

    /**
     * Plays an SOS pattern on LED, vibrator and beeper.
     */
    fun triggerSOS(): Task<Unit> = Task {
        // The LED burst uses red, 8 repeats, a 499 ms period and a 250 ms pulse. Vibrator and
        // beeper each use 4 repeats, a 400 ms period and a 250 ms pulse, and the beeper's
        // brightness of 90 becomes the frequency argument. Each builder calls disable() before
        // build.
        triggerBursts(
            ledBurst = LedBurst.newBuilder()
                .setColor(Color.RED)
                .disable()
                .setRepeats(8)
                .setPeriodMs(250 + 249)
                .setPulseMs(250)
                .build() as LedBurst,
            vibratorBurst = VibratorBurst.newBuilder()
                .setBrightness(100)
                .disable()
                .setRepeats(4)
                .setPeriodMs(250 + 150)
                .setPulseMs(250)
                .build() as VibratorBurst,
            beeperBurst = BeeperBurst.newBuilder()
                .setBrightness(90)
                .disable()
                .setRepeats(4)
                .setPeriodMs(250 + 150)
                .setPulseMs(250)
                .build() as BeeperBurst
        ).await()
    }

    /**
     * Starts a task for each non-null burst in the order beeper, vibrator, LED, and awaits only
     * the last one created. It then re-sends the stored trigger modes through changeTriggerMode,
     * so on devices below protocol 0.8 the call fails after the bursts have been sent.
     */
    @JvmOverloads
    fun triggerBursts(ledBurst: LedBurst? = null, vibratorBurst: VibratorBurst? = null, beeperBurst: BeeperBurst? = null, cancellationToken: CancellationToken? = null): Task<Unit> = Task {
        var burstTask: Task<Unit>? = null

        if (beeperBurst != null) {
            burstTask = triggerBeeperBurst(
                beepsPerBurst = beeperBurst.repeats,
                burstCount = beeperBurst.periodMs,
                burstOnTime = beeperBurst.pulseMs,
                frequency = beeperBurst.brightness,
                cancellationToken = cancellationToken
            )
        }

        if (vibratorBurst != null) {
            burstTask = triggerVibratorBurst(
                burstCount = vibratorBurst.repeats,
                burstLength = vibratorBurst.periodMs,
                burstOnTime = vibratorBurst.pulseMs,
                cancellationToken = cancellationToken
            )
        }

        // The vibrator burst gets no burstDelay argument, so triggerVibratorBurst's default of 50
        // applies.
        if (ledBurst != null) {
            burstTask = triggerLEDBurst(
                repeat = ledBurst.repeats,
                duration = ledBurst.periodMs,
                pulseDuration = ledBurst.pulseMs,
                color = ledBurst.color,
                cancellationToken = cancellationToken
            )
        }

        // wait until last burst finished
        burstTask?.await()

        // keep latest triggerModes
        changeTriggerMode(
            triggerMode = currentApiTriggerModes.first,
            aimMode = currentApiTriggerModes.second,
            cancellationToken = cancellationToken
        ).await()
    }

    /**
     * Needs protocol 0.6. Publishes the request to the LED flow, sends it and records its color.
     * It also schedules a sleep of the burst's overall duration, after which the flow is cleared.
     */
    @TextProtocolCRPSupportedVersion(fromVersion = "0.6")
    @JvmOverloads
    fun triggerLEDBurst(repeat: Int = 1, duration: Int = 20, pulseDuration: Int = 10, color: Color, cancellationToken: CancellationToken? = null): Task<Unit> = Task {
        requireAPIOrThrow("triggerLEDBurst")

        val request = LedBurstRequest(repeat, duration, pulseDuration, color, cancellationToken)
        if (request.isActive()) {
            _currentLedBurst.value = request
        } else {
            _currentLedBurst.value = null
        }

        textProtocol.send(request).await()

        // release the current burst once it has played out
        Task.sleepDuration(request.overallDuration).onSuccess {
            // Clears only if no newer LED request replaced this one in the meantime, so a later
            // burst or color is not wiped by an earlier timer.
            if (_currentLedBurst.value == request) {
                _currentLedBurst.value = null
            }
        }
        currentLEDColor = request.color
    }

    /**
     * Wraps the three 0 to 255 channels in a Color and delegates to the Color overload.
     */
    @TextProtocolCRPSupportedVersion(fromVersion = "0.6")
    @JvmOverloads
    fun triggerLEDBurst(repeat: Int = 1, duration: Int = 20, pulseDuration: Int = 10, red255: Int, green255: Int, blue255: Int, cancellationToken: CancellationToken? = null): Task<Unit> = triggerLEDBurst(repeat, duration, pulseDuration, Color(red255, green255, blue255), cancellationToken)

    /**
     * Parses the hex string with Color.fromHex and delegates to the Color overload.
     */
    @TextProtocolCRPSupportedVersion(fromVersion = "0.6")
    @JvmOverloads
    fun triggerLEDBurst(repeat: Int = 1, duration: Int = 20, pulseDuration: Int = 10, colorHex: String, cancellationToken: CancellationToken? = null): Task<Unit> = triggerLEDBurst(repeat, duration, pulseDuration, Color.fromHex(colorHex), cancellationToken)

    /**
     * Needs protocol 0.6 and passes the four timing values to TriggerVibratorBurstRequest
     * unchanged.
     */
    @TextProtocolCRPSupportedVersion(fromVersion = "0.6")
    @JvmOverloads
    fun triggerVibratorBurst(burstCount: Int = 1, burstLength: Int = 2, burstOnTime: Int = 1, burstDelay: Int = 50, cancellationToken: CancellationToken? = null): Task<Unit> = Task {
        requireAPIOrThrow("triggerVibratorBurst")
        textProtocol.send(TriggerVibratorBurstRequest(
            burstCount,
            burstLength,
            burstOnTime,
            burstDelay,
            cancellationToken
        )).await()
    }

    /**
     * The frequency is scaled by defaultIntensity as a percentage and rounded; for example
     * frequency 50 with intensity 80 gives 50 × 0.8 = 40, and with the default 100 it stays 50.
     */
    @TextProtocolCRPSupportedVersion(fromVersion = "0.6")
    @JvmOverloads
    fun triggerBeeperBurst(beepsPerBurst: Int = 1, burstCount: Int = 2, burstOnTime: Int = 1, frequency: Int = 50, cancellationToken: CancellationToken? = null): Task<Unit> = Task {
        requireAPIOrThrow("triggerBeeperBurst")
        textProtocol.send(
            BeeperBurstRequest(
            beepsPerBurst,
            burstCount,
            burstOnTime,
            (frequency * (defaultIntensity.toFloat() / 100)).roundToInt(),
            cancellationToken
        )).await()
    }

    /**
     * Runs the listener's default handling first, then notifies the delegate if one is set.
     */
    override fun didConnect() {
        super.didConnect()
        this.delegate?.didConnect()
    }

    /**
     * Same order for disconnects, so the delegate sees the reason only after the default handling
     * ran.
     */
    override fun didDisconnect(reason: BluetoothDisconnectedException.Reason) {
        super.didDisconnect(reason)
        this.delegate?.didDisconnect(reason)
    }

    /**
     * Prints the stack trace and logs the client's protocol log, or the placeholder when no client
     * is bound, before passing the error to the delegate.
     */
    override fun onError(throwable: Throwable) {
        super.onError(throwable)
        throwable.printStackTrace()

        Platform.logInterface.e("UART Log", protocolLog)

        this.delegate?.onError(throwable)
    }

    /**
     * eventMutex lets only one delegate event callback run at a time; changeTriggerModeMutex
     * serializes trigger mode requests.
     */
    private val eventMutex = Mutex()
    private val changeTriggerModeMutex = Mutex()

    /**
     * Each event that has not stopped propagation is delivered in its own Task. The mutex prevents
     * overlapping didReceiveEvent calls, and failures from the delegate are routed back into
     * onError.
     */
    override fun onEvent(event: Event) {
        super.onEvent(event)
        if (!event.shouldStopPropagation) {
            Task<Unit> {
                eventMutex.withLock {
                    Logger.debug("TextProtocolAPI", "Send event")
                    this@TextProtocolAPI.delegate?.didReceiveEvent(event)
                }
            }.onError {
                onError(it)
            }
        }
    }

    /**
     * Receiver of connection, error and event callbacks; when null, those callbacks are dropped
     * after the default handling.
     */
    var delegate: TextProtocolListener? = null
}
