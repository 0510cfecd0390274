package com.belrivio.core.windows.bluetooth

import com.belrivio.core.shared.promise.Task
import java.util.UUID

/**
 * The native BLE library's entry points; NullNativeHandleProvider returns null instead of an instance.
 */
interface NativeHandle {
    fun bluetoothLeDeviceFromBluetoothAddressAsync(bleAddress: ULong)
    fun getGattService(bleAddress: ULong, serviceUuid: UUID)
    fun discoverServices(bleAddress: Long)
    fun discoverCharacteristic(serviceUuid: UUID, characteristicUuid: UUID, properties: Int, bleAddress: Long)
    fun enableNotifications(serviceUuid: UUID, characteristicUuid: UUID, bleAddress: Long)
    fun readCharacteristic(bleAddress: Long, serviceUuid: UUID, characteristicUuid: UUID): ByteArray
    fun writeData(data: ByteArray): Task<Unit>
    fun disconnectDevice(bleAddress: Long)
    fun disconnectRemoteDevice(bleAddress: Long)
    fun scanBLEDevices(serviceUuids: ArrayList<UUID>)
    fun close()
    fun queryBluetoothPower(): DongleAvailability
    fun queryBleAttMtu(): Int
    fun startBleProcess()
    fun stopBleProcess()
    fun manageLogger(logFlag: Int, logLevel: Int, logScope: Int, logFile: ByteArray)
    fun freeLibrary()
}
