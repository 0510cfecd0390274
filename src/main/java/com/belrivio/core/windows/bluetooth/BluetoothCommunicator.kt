package com.belrivio.core.windows.bluetooth

import com.belrivio.core.shared.device.MacAddress
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task

import java.util.UUID

interface BluetoothCommunicator {
    val communicationDeviceType: CommunicationDeviceType

    var scanStatus: ScanStatus

    val communicationDeviceName: String

    val communicationDeviceVersion: String

    val maxNumberConnections: Int

    val connectionList: MutableList<ConnectionObject>

    fun readCharacteristic(connectionObject: ConnectionObject, serviceUuid: UUID, characteristicUuid: UUID): Task<Unit>

    fun writeCharacteristic(connectionObject: ConnectionObject, serviceUuid: UUID, characteristicUuid: UUID, data: ByteArray): Task<Unit>

    /**
     * Takes the device address, so the limit can differ from device to device.
     */
    fun maxPacketSize(macAddress: MacAddress): Int

    fun requestConnect(connectionObject: ConnectionObject, cancellationToken: CancellationToken?): Task<Unit>

    fun requestDisconnect(connectionObject: ConnectionObject): Task<Unit>

    fun cancelConnectionWaiting(connectionObject: ConnectionObject): Task<Unit>

    fun startScanning(): Task<Unit>

    fun stopScanning(): Task<Unit>

    fun start()

    /**
     * throwable may be null; the default is null.
     */
    fun stop(throwable: Throwable? = null)
}
