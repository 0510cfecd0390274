/*
 * Wraps CloudLink calls so callers need not pass the signed-in user's id, and turns stored batch
 * events into the upload request body. Each CloudLink extension here reads AccountManager's
 * account and its userId with !!, so it throws NullPointerException unless an account with a
 * userId is set when it runs. The connect and light tag color extensions hand their arguments to
 * CloudLink's own methods. The event extensions build a LightTagEvent or DeviceEvent and pass it
 * to logEvent. toApiDTO later maps those same event types into RequestBatchData.
 */
package com.belrivio.core.shared.web.cloudlink

import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.web.account.AccountManager
import com.belrivio.core.shared.web.batch.BatchEvent
import com.belrivio.core.shared.web.batch.DeviceEvent
import com.belrivio.core.shared.web.batch.LightTagEvent
import com.belrivio.core.shared.web.client.ApiClient
import com.belrivio.core.shared.web.model.batchupload.DataHS50Status
import com.belrivio.core.shared.web.model.batchupload.DataLightTagEvent
import com.belrivio.core.shared.web.model.batchupload.DataLightTagStatus
import com.belrivio.core.shared.web.model.batchupload.DataSmartWatchEvent
import com.belrivio.core.shared.web.model.batchupload.RequestBatchData
import com.belrivio.core.shared.web.model.handheld.ResponseCreateOrUpdateHandheld

/**
 * Holds the AccountManager object itself, not a copy of its account, so each call below reads the
 * account as it is at call time.
 */
private val accountManager = AccountManager

/**
 * Fills the other three arguments from the platform device name and ApiClient's OS name and app
 * version, and returns CloudLink's Task unchanged.
 */
fun CloudLink.connectHandheld(): Task<ResponseCreateOrUpdateHandheld> {
    return connectHandheld(
        accountManager.account!!.userId!!,
        Platform.analytics.deviceName,
        ApiClient.osName,
        ApiClient.appVersion
    )
}

/**
 * Suspends until the chosen Task completes and returns its result untyped; with forceNew false
 * (the default) it asks for the current color by user id instead of forcing a new one.
 */
suspend fun CloudLink.getLightTagColor(forceNew: Boolean = false): Any? {
    return if (forceNew) {
        this.forceNewLightTagColor(accountManager.account!!.userId!!).await()
    } else {
        this.getLightTagColor(accountManager.account!!.userId!!).await()
    }
}

/**
 * oldLocation defaults to null and is forwarded as given.
 */
fun CloudLink.lightTagAttachEvent(macAddress: String, newLocation: String, battery: Float, oldLocation: String? = null) {
    logEvent(
        LightTagEvent.lightTagAttachEvent(accountManager.account!!.userId!!, macAddress, newLocation, battery, oldLocation)
    )
}

fun CloudLink.lightTagDetachEvent(macAddress: String, location: String, battery: Float) {
    // The user id fills the event's first argument, which for the read-data event is named
    // deviceId, so toApiDTO later sends it as the event's deviceId.
    logEvent(LightTagEvent.lightTagDetachEvent(accountManager.account!!.userId!!, macAddress, location, battery))
}

/**
 * Builds a read-data event, not a "get data" one, so its event name comes from
 * lightTagReadDataEvent's type.
 */
fun CloudLink.lightTagGetDataEvent(
    address: String,
    location: String,
    batteryStatus: Float,
    uptimeInDays: Double,
    uptimeSinceLastCharge: Double,
    ledOperationTime: Double,
    numberOfConnections: Int
) {
    logEvent(
        LightTagEvent.lightTagReadDataEvent(
            deviceId = accountManager.account!!.userId!!,
            address = address,
            location = location,
            batteryStatus = batteryStatus,
            uptimeInDays = uptimeInDays,
            uptimeSinceLastCharge = uptimeSinceLastCharge,
            ledOperationTime = ledOperationTime,
            numberOfConnections = numberOfConnections
        )
    )
}

/**
 * All usage statistics are optional and default to null, so an illumination can be logged with
 * only address, location and battery.
 */
fun CloudLink.lightTagIlluminationEvent(
    address: String,
    location: String,
    battery: Float,
    uptimeInDays: Double? = null,
    uptimeSinceLastCharge: Double? = null,
    ledOperationTime: Double? = null,
    numberOfConnections: Int? = null
) {
    logEvent(
        LightTagEvent.lightTagIlluminationEvent(
            accountManager.account!!.userId!!, address, location, battery,
            uptimeInDays = uptimeInDays,
            uptimeSinceLastCharge = uptimeSinceLastCharge,
            ledOperationTime = ledOperationTime,
            numberOfConnections = numberOfConnections
        )
    )
}

fun CloudLink.lightTagScanEvent(address: String, location: String, battery: Float) {
    logEvent(
        LightTagEvent.lightTagScanEvent(accountManager.account!!.userId!!, address, location, battery)
    )
}

/**
 * versions is stored as the event's detail and operationsData as its reason; toApiDTO maps these
 * back to deviceVersions and operationsData.
 */
fun CloudLink.registerHS50ConnectEvent(serial: String, address: String, versions: String? = null, operationsData: String? = null) {
    logEvent(
        DeviceEvent.createConnected(accountManager.account!!.userId!!, serial, address, detail = versions, reason = operationsData)
    )
}

/**
 * disconnectReason is passed positionally after address, and versions and operationsData go in the
 * same detail and reason slots as on connect.
 */
fun CloudLink.registerHS50DisconnectEvent(serial: String, address: String, versions: String? = null, operationsData: String? = null, disconnectReason: String? = null) {
    logEvent(
        DeviceEvent.createDisconnected(
        accountManager.account!!.userId!!,
        serial,
        address,
        disconnectReason,
        detail = versions,
        reason = operationsData
    )
    )
}

/**
 * Events of any type other than LightTagEvent and DeviceEvent are dropped, and each output list
 * keeps input order; for example [light tag, device, light tag] yields two light tag entries and
 * one smart watch entry.
 */
fun List<BatchEvent>.toApiDTO() : RequestBatchData {
    val lightTagEvents = mutableListOf<DataLightTagEvent>()
    val smartWatchEvents = mutableListOf<DataSmartWatchEvent>()

    // A null device serial or address becomes an empty string through orEmpty, while the other
    // status fields stay nullable.
    this.forEach { event ->
        if (event is LightTagEvent) {
            // eventTime is createdAt, while the status's lastSeen is updatedAt; the tag's address
            // is its serial number and an illumination's expiry its last illumination.
            lightTagEvents.add(
                DataLightTagEvent(
                    deviceId = event.deviceId,
                    eventTime = event.createdAt,
                    eventName = event.eventType.getName(),
                    payload = event.getPayload(),
                    DataLightTagStatus(
                        serialNr = event.address,
                        lastLocation = event.location,
                        lastSeen = event.updatedAt,
                        lastIlluminated = event.expiry,
                        lastBatteryStatus = event.batteryStatus,
                        uptimeInDays = event.uptimeInDays,
                        uptimeSinceLastCharge = event.uptimeSinceLastCharge,
                        ledOperationTime = event.ledOperationTime,
                        numberOfConnections = event.numberOfConnections
                    )
                )
            )
        } else if (event is DeviceEvent) {
            // Device events use timestamp instead of createdAt; detail, reason and code carry the
            // versions, operations data and disconnect reason.
            smartWatchEvents.add(
                DataSmartWatchEvent(
                    deviceId = event.deviceId,
                    eventTime = event.timestamp,
                    eventName = event.eventType.getName(),
                    payload = event.getEventPayload(),
                    DataHS50Status(
                        deviceSerial = event.serial.orEmpty(),
                        deviceAddress = event.address.orEmpty(),
                        deviceVersions = event.detail,
                        operationsData = event.reason,
                        disconnectReason = event.code
                    )
                )
            )
        }
    }

    // Both lists are always present, empty when no event of their kind was given.
    return RequestBatchData(
        lightTagEvents = lightTagEvents,
        smartWatchEvents = smartWatchEvents
    )
}
