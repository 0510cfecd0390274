/*
 * Forwards device connect and disconnect events to CloudLink as HS50 connect and disconnect
 * records. Each callback does its work inside a Task, which collects the serial number, a
 * MAC-based device id and JSON-encoded data. Any error thrown in the task goes to a private logger
 * object that reports it.
 */
package com.belrivio.core.shared.web.cloudlink

import app.error.reportError
import com.belrivio.core.shared.device.MacAddress
import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.promise.Task

object CloudLinkHS50EventHandler : DeviceListener {

    init {
        val cloudLink = CloudLink.instance
    }

    override fun didConnectAndInit(device: BELRIVIODevice) {
        Task<Unit> {
            var serialNumber: String = device.serialNumber
            // If the cached serial number is empty, it is filled in from a device info request
            // awaited inside the task.
            if (serialNumber.isEmpty()) {
                val info = device.api.getDeviceInfo().await()
                serialNumber = info!!.serialNumber
            }
            val address = device.api.deviceAddress
            // If the address is not a MacAddress, the id becomes an empty string instead of
            // causing a failure.
            var deviceId: String = if (address is MacAddress) address.normalizedAddress else ""
            // Versions and operation data are requested one after another, each awaited before the
            // next, and then sent as JSON text.
            val versions = device.api.getDeviceVersions().await()!!.toJson().toString()
            val operationData = device.api.getOperationData().await()!!.toJson().toString()
            CloudLink.instance.registerHS50ConnectEvent(serialNumber, deviceId, versions, operationData)
        }.onError(ConnectErrorLogger)
    }

    override fun didDisconnect(device: BELRIVIODevice, reason: BluetoothDisconnectedException.Reason) {
        Task<Unit> {

            val serialNumber = device.serialNumber
            val deviceAddress = device.address
            val deviceId: String = if (deviceAddress is MacAddress) deviceAddress.normalizedAddress else ""
            // The disconnect reason is sent as the operation data, and the version is taken from
            // the device's cached value, or left empty if there is none.
            val operationData = reason.toJson().toString()
            val deviceVersion = device.deviceVersions?.toString() ?: ""
            val fullDeviceVersion = ""
            // A serial number made only of whitespace is sent as an empty string.
            CloudLink.instance.registerHS50DisconnectEvent(if (serialNumber.isBlank()) "" else serialNumber, deviceId, operationData, deviceVersion, fullDeviceVersion)
        }.onError(DisconnectErrorLogger)
    }

    /**
     * The logger only reports the error, so a throw before the register call means no event is
     * sent.
     */
    private object ConnectErrorLogger : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            throwable.reportError()
        }

    }

    private object DisconnectErrorLogger : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            throwable.reportError()
        }
    }
}
