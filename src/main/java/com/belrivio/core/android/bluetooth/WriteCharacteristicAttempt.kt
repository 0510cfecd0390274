/*
 * Makes one write of a characteristic and throws a BluetoothGattException on failure, with nothing
 * here repeating the write. API 33 and later pass bytes to writeCharacteristic with the default
 * write type and check the returned status.
 */
package com.belrivio.core.android.bluetooth

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.os.Build
import com.belrivio.core.shared.exception.bluetooth.BluetoothGattException
import com.belrivio.core.shared.util.toKorioUuid

suspend fun DeviceBluetoothService.WriteCharacteristicAttempt(characteristic: BluetoothGattCharacteristic, bytes: ByteArray) {
    if (Build.VERSION.SDK_INT >= 33) {
        val writeResult = this.mBluetoothGatt!!.writeCharacteristic(
            characteristic,
            bytes,
            BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        )
        if (writeResult != BluetoothGatt.GATT_SUCCESS) {
            this.log("Could not write char ${characteristic.uuid} status $writeResult with value ${bytes.decodeToString()}, retrying shortly...")
            // The last argument is true only for statuses 6, 9 and 200.
            throw BluetoothGattException(
                writeResult,
                characteristic.uuid.toKorioUuid(),
                "Could not write char ${characteristic.uuid} with value ${bytes.decodeToString()} due to $writeResult",
                writeResult == 6 || writeResult == 9 || writeResult == 200
            )
        }
    } else {
        // Below API 33, bytes appear only in messages, and the characteristic is sent with the
        // value it already holds, so the caller must set it first.
        if (!mBluetoothGatt!!.writeCharacteristic(characteristic)) {
            this.log("Could not write char ${characteristic.uuid} with value ${bytes.decodeToString()}, retrying shortly...")
            // Code -1 marks the boolean path, which has no status to report.
            throw BluetoothGattException(-1, characteristic.uuid.toKorioUuid(), "Setting value failed. Want to send ${bytes.decodeToString()} to ${characteristic.uuid}")
        }
    }
}
