/*
 * Builds the JSON messages that report device, scan, socket and user-interface activity, one
 * builder function per kind of event. Every non-null result has "type" set to "EVENT" and an
 * "event" object holding a "name" and usually a "data" object; most results also carry a top-level
 * "device" key set to the device address as a string. The object keeps no state, so its functions
 * can be called in any order and from any caller. parseDeviceUpdate can return null, and
 * createDeviceFoundEvent throws on an unsupported code type.
 */
package com.belrivio.core.shared.webserver

import app.update.model.SoftwareUpdateProgress
import com.belrivio.barcode.Barcode
import com.belrivio.core.shared.device.HS50ConnectionCode
import com.belrivio.core.shared.device.MacAddress
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.layout.element.Button
import com.belrivio.core.shared.settings.ConfigurationBundle
import com.belrivio.core.shared.textprotocol.event.Event
import com.belrivio.core.shared.textprotocol.event.ScanEvent
import com.belrivio.core.shared.util.startsWithAny
import com.soywiz.krypto.encoding.Base64
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

object WebEventParser {
    fun parseSoftwareUpdateProgress(device: BELRIVIODevice, progress: SoftwareUpdateProgress): JsonObject {
        return buildJsonObject {
            put("type", "EVENT")
            put("device", device.address.toString())
            putJsonObject("event") {
                put("name", "SoftwareUpdateProgress")
                // The progress map is wrapped in a JsonObject so it nests as the "data" value
                // instead of being merged into the event.
                put("data", JsonObject(progress.toJsonMap()))
            }
        }
    }

    /**
     * The event name defaults to "ConnectEvent"; the create*Event helpers at the end reuse this
     * builder with other names, so all of those events carry the full device.toJson() as data.
     */
    fun parseConnectAndInit(device: BELRIVIODevice, event: String = "ConnectEvent") = buildJsonObject {
        put("type", "EVENT")
        put("device", device.address.toString())
        putJsonObject("event") {
            put("name", event)
            put("data", device.toJson())
        }
    }

    // Only devices whose name starts with a known prefix produce an event
    fun parseDeviceUpdate(
        scanResult: BELRIVIODeviceScannerListener.SearchScanResult,
        action: INIMMSTAConnectionManager.DeviceUpdateType
    ) = if (scanResult.deviceName.orEmpty().startsWithAny(BELRIVIODevice.compatibleDeviceNames)) {
        // ADD and UPDATE both yield "DeviceFound", so a receiver cannot tell a first sighting from
        // a refresh. Because this when is used as a value, every DeviceUpdateType entry must map
        // to a name here or the code will not compile.
        val eventName = when (action) {
            INIMMSTAConnectionManager.DeviceUpdateType.ADD,
            INIMMSTAConnectionManager.DeviceUpdateType.UPDATE -> "DeviceFound"
            INIMMSTAConnectionManager.DeviceUpdateType.REMOVE -> "DeviceRemoved"
        }
        buildJsonObject {
            put("type", "EVENT")
            put("device", scanResult.address.toString())
            putJsonObject("event") {
                put("name", eventName)
                putJsonObject("data") {
                    // deviceName and connectionCode can be null; putting a null String writes JSON
                    // null, so the key is still present.
                    put("deviceName", scanResult.deviceName)
                    put("isConnectable", scanResult.isConnectable)
                    put("rssi", scanResult.rssi)
                    put("connectionCode", scanResult.connectionCode?.toString())
                    put("timeFound", scanResult.timeFound.toString())
                }
            }
        }
    } else {
        // A null device name is tested as an empty string. Any name without a compatible prefix
        // ends here, so callers must check for null before sending.
        null
    }

    fun parseDidDisconnect(device: BELRIVIODevice, reason: BluetoothDisconnectedException.Reason) =
        buildJsonObject {
            put("type", "EVENT")
            put("device", device.address.toString())
            putJsonObject("event") {
                put("name", "DisconnectEvent")
                putJsonObject("data") {
                    put("reason", reason.toString())
                    // The reason is sent twice, once as its toString text and once as structured
                    // JSON.
                    put("reasonInfo", reason.toJson())
                    // Device fields are merged flat into the same data object after the reason
                    // keys, so a device key named "reason" or "reasonInfo" would replace the value
                    // written above.
                    device.toJson().forEach { k, v ->
                        put(k, v)
                    }
                }
            }
        }

    fun parseStartCharging(device: BELRIVIODevice) = buildJsonObject {
        put("type", "EVENT")
        put("device", device.address.toString())
        putJsonObject("event") {
            put("name", "StartChargingEvent")
            putJsonObject("data") {
                // The battery level is read from the device at the moment the event is built.
                put("batteryLevel", device.batteryLevel)
            }
        }
    }

    fun parseStopCharging(device: BELRIVIODevice) = buildJsonObject {
        put("type", "EVENT")
        put("device", device.address.toString())
        putJsonObject("event") {
            put("name", "StopChargingEvent")
            putJsonObject("data") {
                put("batteryLevel", device.batteryLevel)
            }
        }
    }

    fun parseDidScanBarcode(device: BELRIVIODevice, barcode: Barcode, event: ScanEvent) =
        buildJsonObject {
            put("type", "EVENT")
            put("device", device.address.toString())
            putJsonObject("event") {
                put("name", "ScanEvent")
                putJsonObject("data") {
                    put("barcode", barcode.toString())
                    // The raw encoded bytes are sent as Base64, so content that is not valid text
                    // still fits in JSON next to the string forms.
                    put("barcodeBytes", Base64.encode(event.encodedBarcode.bytes))
                    put("originalBarcode", event.originalBarcode.toString())
                    put("barcodeType", event.barcodeType?.toString())
                }
            }
        }

    fun parseDidSocketConnect(
        currentConnectionCount: Int,
        availableCustomConfiguration: ConfigurationBundle? = null
    ) = buildJsonObject {
        // Socket events concern the client connection rather than a device, so no "device" key is
        // written.
        put("type", "EVENT")
        putJsonObject("event") {
            put("name", "SocketConnect")
            putJsonObject("data") {
                put("currentConnectionCount", currentConnectionCount)
                // An explicit JsonNull keeps the key present even when no configuration is passed.
                put("availableCustomConfiguration", availableCustomConfiguration?.toJson() ?: JsonNull)
            }
        }
    }

    fun parseDidSocketDisconnect(currentConnectionCount: Int) = buildJsonObject {
        put("type", "EVENT")
        putJsonObject("event") {
            put("name", "SocketDisconnect")
            putJsonObject("data") {
                put("currentConnectionCount", currentConnectionCount)
            }
        }
    }

    fun parseDidClickButton(device: BELRIVIODevice, sender: Button?) = buildJsonObject {
        put("type", "EVENT")
        put("device", device.address.toString())
        putJsonObject("event") {
            put("name", "ButtonEvent")
            putJsonObject("data") {
                // With a null sender, both "value" and "name" become JSON null.
                put("value", sender?.value)
                put("name", sender?.name)
            }
        }
    }

    fun parseDidTouch(device: BELRIVIODevice, x: Double, y: Double) = buildJsonObject {
        put("type", "EVENT")
        put("device", device.address.toString())
        putJsonObject("event") {
            put("name", "TouchEvent")
            putJsonObject("data") {
                put("x", x)
                put("y", y)
            }
        }
    }

    /**
     * The message has no "data" object; only the event's eventName is sent.
     */
    fun parseTriggerEvents(device: BELRIVIODevice, event: Event) = buildJsonObject {
        put("type", "EVENT")
        put("device", device.address.toString())
        putJsonObject("event") {
            put("name", event.eventName)
        }
    }

    fun parseBatteryLevelChanged(device: BELRIVIODevice, newBatteryLevel: Int) = buildJsonObject {
        put("type", "EVENT")
        put("device", device.address.toString())

        putJsonObject("event") {
            put("name", "BatteryLevelChanged")
            putJsonObject("data") {
                // This uses the level passed in, not device.batteryLevel, unlike the charging
                // events.
                put("batteryLevel", newBatteryLevel)
            }
        }
    }

    /**
     * The type of code is checked at runtime. For example, an HS50ConnectionCode gives data
     * {"connectionCode": "<code>"}, and a MacAddress gives {"address": "<mac>"}. No "device" key
     * is written in either case.
     */
    fun createDeviceFoundEvent(code: Any): JsonObject {
        return buildJsonObject {
            put("type", "EVENT")

            putJsonObject("event") {
                put("name", "ConnectDeviceFound")
                putJsonObject("data") {
                    // Any other type throws IllegalArgumentException while the data object is
                    // being built, so no partial event is returned.
                    when (code) {
                        is HS50ConnectionCode -> put("connectionCode", code.toString())
                        is MacAddress -> put("address", code.toString())
                        else -> throw IllegalArgumentException("code must be mac address or connect code")
                    }
                }
            }
        }
    }

    /**
     * These three wrappers differ only in the event name, and each carries the same
     * device.toJson() data as a connect event.
     */
    fun createStartConnectingEvent(device: BELRIVIODevice) =
        parseConnectAndInit(device, "DidStartConnecting")

    fun createStartReconnectingEvent(device: BELRIVIODevice) =
        parseConnectAndInit(device, "DidStartReconnecting")

    fun createStopReconnectingEvent(device: BELRIVIODevice) =
        parseConnectAndInit(device, "DidStopReconnecting")
}
