/*
 * Decides each feature flag of a device by comparing its reported protocol or firmware version
 * against a fixed minimum version, and toJson gathers those flags into one JSON object. The checks
 * hold no state and can be called in any order. When deviceVersions is null, every check returns
 * false except supportsOperationsData, which then returns true.
 */
package com.belrivio.core.shared.device

import com.belrivio.core.shared.util.Version
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object BELRIVIODeviceSupport {

    /**
     * Some checks are stored as Function1 values and others are plain functions, but toJson calls
     * both with the same syntax.
     */
    val supportsBahnSchrift: Function1<BELRIVIODevice, Boolean> = { device: BELRIVIODevice ->
        device.deviceVersions?.let {
            it.protocolVersion >= Version("1.3")
        } ?: false
    }

    /**
     * Like supportsBahnSchriftAllChars, this check looks at firmwareVersion rather than
     * protocolVersion.
     */
    fun supportMotionTrigger(belrivioDevice: BELRIVIODevice): Boolean =
        belrivioDevice.deviceVersions?.let {
            it.firmwareVersion >= Version("1.45")
        } ?: false

    fun supportsTouchToScan(belrivioDevice: BELRIVIODevice): Boolean =
        belrivioDevice.deviceVersions?.let {
            it.protocolVersion >= Version("0.8")
        } ?: false

    val supportsBigUpdatePackages: Function1<BELRIVIODevice, Boolean> = { device: BELRIVIODevice ->
        device.deviceVersions?.let {
            it.protocolVersion >= Version("1.8")
        } ?: false
    }

    val supportsBahnSchriftAllChars: Function1<BELRIVIODevice, Boolean> = { device: BELRIVIODevice ->
        device.deviceVersions?.let {
            it.firmwareVersion >= Version("1.39-1984")
        } ?: false
    }

    val supportsFontSizesForLiberationMono: Function1<BELRIVIODevice, Boolean> = { device: BELRIVIODevice ->
        device.deviceVersions?.let {
            it.protocolVersion >= Version("0.10")
        } ?: false
    }

    val supportsMultiBurst: Function1<BELRIVIODevice, Boolean> = { device: BELRIVIODevice ->
        device.deviceVersions?.let {
            it.protocolVersion >= Version("0.11")
        } ?: false
    }

    // Only devices that report a protocol version below 1.4 lack support
    val supportsOperationsData: Function1<BELRIVIODevice, Boolean> = { device: BELRIVIODevice ->
        !(device.deviceVersions?.let {
            it.protocolVersion?.let { _version ->
                _version.compareTo(Version("1.4")) == -1
            }
        } ?: false)
    }

    /**
     * Ignores the device and always returns false; toJson does not include it.
     */
    val supportsTranslateTouchCoordinates: Function1<BELRIVIODevice, Boolean> = { device: BELRIVIODevice ->
        false
    }

    /**
     * Builds a JSON object describing which features the given device supports.
     */
    fun toJson(belrivioDevice: BELRIVIODevice): JsonElement =
        buildJsonObject {
            put("supportsMotionTrigger", supportMotionTrigger(belrivioDevice))
            put("supportsTouchToScan", supportsTouchToScan(belrivioDevice))
            put("supportsBigUpdatePackages", supportsBigUpdatePackages(belrivioDevice))
            put("supportsBahnSchrift", supportsBahnSchrift(belrivioDevice))
            put("supportsBahnSchriftAllChars", supportsBahnSchriftAllChars(belrivioDevice))
            put("supportsFontSizesForLiberationMono", supportsFontSizesForLiberationMono(belrivioDevice))
            put("supportsMultiBurst", supportsMultiBurst(belrivioDevice))
            put("supportsOperationsData", supportsOperationsData(belrivioDevice))
            // Always written as true, without looking at the device.
            put("supportsTriggerModeEnabled", true)
        }
}
