/*
 * Reads a GATT characteristic. It takes a deferred keyed by the characteristic UUID, issues the
 * read with retries, and then awaits that deferred for the bytes. The wait is bounded by
 * characteristicTimeout and by cancellation of the given task.
 */
package com.belrivio.core.android.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGattCharacteristic
import com.belrivio.core.shared.exception.bluetooth.BluetoothGattException
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.util.toKorioUuid

@SuppressLint("MissingPermission")
internal suspend fun DeviceBluetoothService.readCharacteristicCoroutine(characteristic: BluetoothGattCharacteristic, task: Task<*>): ByteArray {

    val readDeferred = getDeferred(characteristicReadDeferredObjects, characteristic.uuid.toString())

    try {
        val result =
            retry(task.cancellationToken) {
                // A false return means the read request was not accepted; throwing hands the
                // failure to retry.
                if(!this.mBluetoothGatt!!.readCharacteristic(characteristic)) {
                    log("Could not read characteristic ${characteristic.uuid}")

                    throw BluetoothGattException(
                        -1,
                        characteristic.uuid.toKorioUuid(),
                        "Reading value failed"
                    )
                }
            }

        if(result > 0) {
            log("Successfully read characteristic ${characteristic.uuid}")
        }
    } catch(exception: Throwable) {
        // The registered deferred is failed too, so nothing else waiting on it hangs after the
        // request could not be sent.
        readDeferred.completeExceptionally(exception)
        throw exception
    }

    try {
        return Task<ByteArray>(readDeferred)
            .cancelAfter(characteristicTimeout)
            .cancelOn(task)
            .await()!!
    } catch(exception: Throwable) {
        // On timeout or task cancellation the deferred is also failed, so a result arriving later
        // cannot complete it.
        readDeferred.completeExceptionally(exception)
        throw exception
    }
}
