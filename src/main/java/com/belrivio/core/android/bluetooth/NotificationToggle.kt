/*
 * Switches notifications for one characteristic on or off locally and, when asked, also writes the
 * matching enable or disable value to its descriptor on the device. API 33 and later pass the
 * value straight to writeDescriptor and check its integer status, while older versions store the
 * value on the descriptor first and check a boolean. Both write paths run inside retry with the
 * task's cancellation token, and each failed write throws a BluetoothGattException from inside
 * that block.
 */
package com.belrivio.core.android.bluetooth

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Build
import com.belrivio.core.shared.exception.bluetooth.BluetoothGattException
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.util.toKorioUuid
import java.util.UUID

suspend fun DeviceBluetoothService.NotificationToggle(characteristic: BluetoothGattCharacteristic, enable: Boolean, writeDescriptor: Boolean, task: Task<*>) {
    this.mBluetoothGatt!!.setCharacteristicNotification(characteristic, enable)

    // With writeDescriptor false, only the local setCharacteristicNotification call happens.
    if (!writeDescriptor) return

    val descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))

    val descriptorValue = if (enable) {
        BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
    } else {
        BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
    }

    val result = if (Build.VERSION.SDK_INT >= 33) {
        retry(task.cancellationToken) {
            val writeResult = this.mBluetoothGatt!!.writeDescriptor(descriptor, descriptorValue)
            if (writeResult != BluetoothGatt.GATT_SUCCESS) {
                this.log("Could not set indication and notification for ${characteristic.uuid} to $enable. Status: $writeResult Retrying shortly...")
                // The last argument is true only for statuses 6, 9 and 200.
                throw BluetoothGattException(
                    writeResult,
                    characteristic.uuid.toKorioUuid(),
                    "Could not set indication and notifications to $enable because of $writeResult.",
                    writeResult == 6 || writeResult == 9 || writeResult == 200
                )
            }
        }
    } else {
        // The value is stored first because the older writeDescriptor overload sends whatever
        // value the descriptor already holds.
        if (!descriptor.setValue(descriptorValue)) {
            throw BluetoothGattException(0, characteristic.uuid.toKorioUuid(), "Could not set indication and notifications to $enable.")
        }
        retry(task.cancellationToken) {
            if (!this.mBluetoothGatt!!.writeDescriptor(descriptor)) {
                this.log("Could not set indication and notification for ${characteristic.uuid} to $enable. Retrying shortly...")
                throw BluetoothGattException(0, characteristic.uuid.toKorioUuid(), "Could not set indication and notifications to $enable.")
            }
        }
    }
    // Success is logged only when retry's result is above zero.
    if (result > 0) {
        this.log("Successfully set notification and indications descriptor for ${characteristic.uuid} to $enable")
    }
}
