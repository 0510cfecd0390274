/*
 * Turns incoming JSON requests into action objects, runs them, and wraps each outcome in a JSON
 * reply string. parseAndExecute picks the target device and builds the action through
 * parseWebAction and constructWebActionClass, using the factory set filled by registerAction. It
 * then returns a Task that runs the action through execute and getResponseJsonString. All state
 * lives in the companion: the factory set, a mutex that orders task starts, and the per-device
 * mutexes that actions hand out. Errors while parsing or while running an action come back as
 * failure replies, not thrown exceptions.
 */
package com.belrivio.core.shared.webserver

import app.error2.AppErrorException
import app.error2.AppProblemException
import com.belrivio.core.shared.device.MacAddress
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.LogInterface
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.webserver.actions.BluetoothCompatibilityAction
import com.belrivio.core.shared.webserver.actions.CancelAllConnectAction
import com.belrivio.core.shared.webserver.actions.CancelConnectAction
import com.belrivio.core.shared.webserver.actions.CancelSearchAction
import com.belrivio.core.shared.webserver.actions.CheckCompatibilityAction
import com.belrivio.core.shared.webserver.actions.CheckForDongleUpdateAction
import com.belrivio.core.shared.webserver.actions.CheckForPermissionsUsingActivityAction
import com.belrivio.core.shared.webserver.actions.CompatibilityIssuesAction
import com.belrivio.core.shared.webserver.actions.ConnectToAddressAction
import com.belrivio.core.shared.webserver.actions.ConnectToConnectionCodeAction
import com.belrivio.core.shared.webserver.actions.DisconnectAction
import com.belrivio.core.shared.webserver.actions.DisplayConnectActivityAction
import com.belrivio.core.shared.webserver.actions.ExportLogAction
import com.belrivio.core.shared.webserver.actions.GetConnectionCodeAction
import com.belrivio.core.shared.webserver.actions.GetDeviceInfoAction
import com.belrivio.core.shared.webserver.actions.GetDevicesAction
import com.belrivio.core.shared.webserver.actions.GetInitialConnectionManagerInfosAction
import com.belrivio.core.shared.webserver.actions.GetOperationDataAction
import com.belrivio.core.shared.webserver.actions.IsConnectedAction
import com.belrivio.core.shared.webserver.actions.PerformSoftwareUpdateAction
import com.belrivio.core.shared.webserver.actions.PressKeysAction
import com.belrivio.core.shared.webserver.actions.SearchForBelrivioDevicesAction
import com.belrivio.core.shared.webserver.actions.SetConnectionManagerSettingsAction
import com.belrivio.core.shared.webserver.actions.SetDecoderBoardSettingsAction
import com.belrivio.core.shared.webserver.actions.SetDefaultIntensityAction
import com.belrivio.core.shared.webserver.actions.SetDeviceSettingsAction
import com.belrivio.core.shared.webserver.actions.SetLEDColorAction
import com.belrivio.core.shared.webserver.actions.SetLayoutAction
import com.belrivio.core.shared.webserver.actions.SetLayoutForAction
import com.belrivio.core.shared.webserver.actions.SetScreenOrientationAction
import com.belrivio.core.shared.webserver.actions.SetSerialAction
import com.belrivio.core.shared.webserver.actions.SpeedTestAction
import com.belrivio.core.shared.webserver.actions.StopReconnectingAction
import com.belrivio.core.shared.webserver.actions.TriggerBeeperBurstAction
import com.belrivio.core.shared.webserver.actions.TriggerBurstsAction
import com.belrivio.core.shared.webserver.actions.TriggerImagerAction
import com.belrivio.core.shared.webserver.actions.TriggerLEDBurstAction
import com.belrivio.core.shared.webserver.actions.TriggerSosAction
import com.belrivio.core.shared.webserver.actions.TriggerVibratorBurstAction
import com.belrivio.core.shared.webserver.actions.UpdateKeyboardSettingsAction
import com.belrivio.core.shared.webserver.actions.UpdateLayoutAction
import com.belrivio.core.shared.webserver.actions.ValidateSoftwareUpdateAction
import com.belrivio.core.shared.webserver.actions.WebAction
import com.belrivio.core.shared.webserver.platform.actions.FetchFromServerAction
import com.belrivio.core.shared.webserver.platform.actions.PlatformGetAccountAction
import com.belrivio.core.shared.webserver.platform.actions.PlatformLogEventAction
import com.belrivio.core.shared.webserver.platform.actions.PlatformPairWithAction
import com.belrivio.core.shared.webserver.platform.actions.PlatformUpdateAccountAction
import com.belrivio.core.shared.webserver.platform.actions.PlatformUploadLogFileAction
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * The class has no members outside its companion, so callers use WebActionParser.parseAndExecute
 * and the other functions without an instance.
 */
abstract class WebActionParser {
    companion object {
        /**
         * Sends a log line from the web side to the platform logger. Nothing is logged unless both
         * level and message are present primitives, so {"message":"x"} alone is dropped.
         */
        fun logFromRequest(tag: String, json: JsonObject) {
            val level = json["level"]?.jsonPrimitive?.contentOrNull
            val message = json["message"]?.jsonPrimitive?.contentOrNull

            if (level != null && message != null) {
                // The when has no else and compares case-sensitively, so a level such as "info" or
                // "TRACE" is silently ignored.
                when (level) {
                    "INFO" -> logger.i(tag, message)
                    "WARN" -> logger.w(tag, message)
                    "DEBUG" -> logger.d(tag, message)
                    "ERROR" -> logger.e(tag, message)
                }
            }
        }

        /**
         * simpleName is non-null for a named class, so the !! cannot fail here.
         */
        private val TAG = WebActionParser::class.simpleName!!
        private val logger: LogInterface = Platform.logInterface
        /**
         * Duplicate factories are judged by the factory's own equals. Lookup is a linear scan by
         * name, and if two factories report names equal ignoring case, the one found first depends
         * on HashSet iteration order.
         */
        private val registeredActions = HashSet<WebAction.ActionFactory>()

        private fun constructWebActionClass(
            name: String,
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            connectionManager: INIMMSTAConnectionManager?
        ): WebAction {
            // Matching ignores case, so "getdevices" finds a factory named "GetDevices". The plain
            // Exception thrown on a miss is caught by parseAndExecute and becomes a "GENERAL
            // ERROR" reply.
            val actionFactory = registeredActions.firstOrNull {
                it.name().equals(name, true)
            } ?: throw Exception("WebAction \"$name\" was not found. Is it registered?")

            // dataJson and device may both be null; the factory decides whether that is
            // acceptable.
            return actionFactory.factory(
                deviceListUpdateDelegate,
                dataJson,
                device,
                connectionManager
            )
        }

        /**
         * Exceptions from performAction are not caught here. They reach the catch inside the task
         * built by parseAndExecute.
         */
        private suspend fun execute(action: WebAction, id: Int?, deviceAddress: String?, isDeviceRequest: Boolean = true): String {
            val response = action.performAction()
            return getResponseJsonString(id, deviceAddress, response, isDeviceRequest)
        }

        /**
         * Produces a reply such as {"type":"ACTION","id":7,"device":"","action":{...}}, where the
         * action part comes from response.toJson().
         */
        private fun getResponseJsonString(
            id: Int?,
            deviceAddress: String?,
            response: WebActionResponse,
            isDeviceRequest: Boolean = true
        ): String = buildJsonObject {
            put("type", "ACTION")
            // A request without a numeric id gets a reply with no id key at all, not an id of
            // null.
            if (id != null) put("id", id)
            // For a device request the device key is always written, even when the address is
            // blank. For other requests the key is left out.
            if (isDeviceRequest) put("device", deviceAddress)
            put("action", response.toJson())
        }.toString()

        /**
         * Both exceptions thrown here, and the one from jsonObject when "action" is not an object,
         * surface as a "GENERAL ERROR" reply.
         */
        private fun parseWebAction(
            json: JsonObject,
            connectionManager: INIMMSTAConnectionManager?,
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            device: BELRIVIODevice?
        ): WebAction {
            val actionJson = json["action"]?.jsonObject
                ?: throw AppProblemException("No action provided", "No action provided")
            // A missing data object is passed on as null. Only the name is required.
            val actionName = actionJson["name"]?.jsonPrimitive?.content
            val dataJson = actionJson["data"]?.jsonObject
            if (actionName == null) {
                // The second message carries the raw action JSON so the faulty request can be
                // seen.
                throw AppProblemException("Name of action missing", "Name of action missing: $actionJson")
            }

            return constructWebActionClass(
                name = actionName,
                deviceListUpdateDelegate = deviceListUpdateDelegate,
                dataJson = dataJson,
                device = device,
                connectionManager = connectionManager
            )
        }

        /**
         * Everything that can fail before the action exists is inside the outer try. As a result
         * every call returns a Task, and that Task resolves to a reply string on success and on
         * failure alike.
         */
        suspend fun parseAndExecute(
            connectionManager: INIMMSTAConnectionManager?,
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            json: JsonObject,
            isDeviceRequest: Boolean = true
        ): Task<String> {
            // Declared before the try so the outer catch can echo whatever id and address were
            // already read.
            var id: Int? = null
            var deviceAddress: String = ""
            try {
                // A non-numeric id gives null rather than an error.
                id = json["id"]?.jsonPrimitive?.intOrNull
                var device: BELRIVIODevice? = null
                if (isDeviceRequest) {
                    // A missing device key becomes "", which takes the blank branch below.
                    deviceAddress = json["device"]?.jsonPrimitive?.content.orEmpty()
                    if (deviceAddress.isNotBlank()) {
                        // A non-blank address must match a known device by MacAddress equality.
                        // With no match, or a null connectionManager, the request fails with a
                        // reply that still carries the id and the address.
                        device =
                            connectionManager?.devices?.all?.firstOrNull { device -> device.address == MacAddress(deviceAddress) }
                                ?: throw AppErrorException("No device with address $deviceAddress is connected.")
                    } else {
                        // With no address given, the first connected device is used. The device
                        // stays null when none is connected or there is no manager.
                        device = connectionManager?.connectedDevices?.firstOrNull()
                    }
                }
                // For non-device requests device remains null, so the action gets no device.
                val action = parseWebAction(json, connectionManager, deviceListUpdateDelegate, device)
                CoroutineLogger.d(TAG, "Action: ${action.name} with id $id")
                // Held until the task's block starts. Concurrent calls therefore start their
                // action tasks one at a time, in the order they get the mutex.
                actionMutex.lock()
                return Task(start = CoroutineStart.UNDISPATCHED) {
                    // With CoroutineStart.UNDISPATCHED the block starts in the calling thread, so
                    // the unlock runs before any suspension point inside the action.
                    actionMutex.unlock()
                    try {
                        // id.toString() records "null" when the request had no id.
                        Platform.analytics.trackBreadcrumb(
                            "parseAndExecute Action: ${action.name}",
                            "WebActionParser",
                            mapOf("device" to deviceAddress, "id" to id.toString()) + action.devDetails()
                        )
                        // Actions flagged needsMutex run inside the mutex from getMutexForDevice,
                        // so actions sharing that mutex never overlap. The default
                        // isDeviceRequest=true fits this branch because device is only non-null
                        // for device requests.
                        if (action.needsMutex && device != null) {
                            action.getMutexForDevice().withLock {
                                execute(action, id, deviceAddress)
                            }
                        } else {
                            // A needsMutex action with no device runs without the per-device lock.
                            execute(action, id, deviceAddress, isDeviceRequest)
                        }
                    } catch (e: Throwable) {
                        // The failure reply names the action, unlike the outer catch, which only
                        // knows "GENERAL ERROR".
                        getResponseJsonString(id, deviceAddress, WebActionResponse.failure(action.name, e), isDeviceRequest)
                    }
                }
            } catch (e: Throwable) {
                // This failure path never touches actionMutex, because the lock is only taken
                // after parsing succeeds.
                return Task {
                    getResponseJsonString(id, deviceAddress, WebActionResponse.failure("GENERAL ERROR", e), isDeviceRequest)
                }
            }
        }

        fun registerAction(actionFactory: WebAction.ActionFactory) {
            // HashSet.add already ignores an equal element, so the contains check changes nothing
            // about duplicates.
            if (!registeredActions.contains(actionFactory)) {
                registeredActions.add(actionFactory)
            }
        }

        //region SECURITY
        var securityToken: String = ""
        //endregion

        private val supportedVersions = hashMapOf(
            "1.0" to listOf("1.0", "1.1", "1.2", "1.3"),
            "1.1" to listOf("1.0", "1.1", "1.2", "1.3"),
            "1.2" to listOf("1.0", "1.1", "1.2", "1.3"),
            "1.3" to listOf("1.0", "1.1", "1.2", "1.3"),
            "2.0" to listOf("2.0"),
        )
        /**
         * Used only in parseAndExecute, to order the starts of action tasks.
         */
        private val actionMutex: Mutex = Mutex()

        // Reference each built-in action's companion object so its class gets initialised.
        init {
            // These references come after all property initializers in the companion, which run in
            // declaration order. Any registerAction call made while these classes initialize
            // therefore finds registeredActions already built.
            BluetoothCompatibilityAction
            CancelAllConnectAction
            CancelConnectAction
            CancelSearchAction
            CheckCompatibilityAction
            CheckForDongleUpdateAction
            CheckForPermissionsUsingActivityAction
            CompatibilityIssuesAction
            ConnectToAddressAction
            ConnectToConnectionCodeAction
            DisconnectAction
            DisplayConnectActivityAction
            ExportLogAction
            GetDevicesAction
            GetDeviceInfoAction
            GetConnectionCodeAction
            GetOperationDataAction
            GetInitialConnectionManagerInfosAction
            IsConnectedAction
            PerformSoftwareUpdateAction
            PressKeysAction
            SearchForBelrivioDevicesAction
            SetConnectionManagerSettingsAction
            SetDecoderBoardSettingsAction
            SetDefaultIntensityAction
            SetDeviceSettingsAction
            SetLayoutAction
            SetLayoutForAction
            SetLEDColorAction
            SetScreenOrientationAction
            SetSerialAction
            SpeedTestAction
            StopReconnectingAction
            TriggerBeeperBurstAction
            TriggerBurstsAction
            TriggerImagerAction
            TriggerLEDBurstAction
            TriggerSosAction
            TriggerVibratorBurstAction
            UpdateLayoutAction
            UpdateKeyboardSettingsAction
            ValidateSoftwareUpdateAction
            FetchFromServerAction
            PlatformGetAccountAction
            PlatformLogEventAction
            PlatformPairWithAction
            PlatformUpdateAccountAction
            PlatformUploadLogFileAction
        }

        /**
         * Only the list under key "2.0" is consulted, so isCompatible("2.0") is true while
         * isCompatible("1.3") and isCompatible("3.0") are false.
         */
        fun isCompatible(version: String) = supportedVersions["2.0"]?.contains(version) ?: false
        /**
         * Checks by name, ignoring case, so a factory named "setdesiredlighttags" also counts. The
         * scan runs again on every read.
         */
        internal val isLightTagActionRegistered: Boolean get() = registeredActions.any { it.name().equals("SetDesiredLightTags", true) }
    }
}
