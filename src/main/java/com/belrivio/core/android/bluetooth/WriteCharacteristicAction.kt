/*
 * Writes bytes to one GATT characteristic and suspends until the write is confirmed through a
 * deferred that the service keeps per characteristic UUID. The write attempt is retried via
 * service.retry under the task's cancellation token. The deferred is then awaited, bounded by
 * characteristicTimeout and the task's cancellation. Any failure completes that deferred
 * exceptionally and is rethrown.
 */
package com.belrivio.core.android.bluetooth

import android.bluetooth.BluetoothGattCharacteristic
import android.os.Build
import android.os.DeadObjectException
import com.belrivio.core.shared.exception.bluetooth.BluetoothException
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.promise.TimeoutException
import io.sentry.Sentry

class WriteCharacteristicAction(
        private val task: Task<*>,
        private val service: DeviceBluetoothService,
        private val characteristic: BluetoothGattCharacteristic,
        private val bytes: ByteArray
) {
    suspend operator fun invoke() {
        task.throwIfCancel()

        val deferredMap = service.characteristicWriteDeferredObjects
        val uuid = characteristic.uuid.toString()
        @Suppress("DEPRECATION")
        val deferred = service.getDeferred(deferredMap, uuid)

        try {
            // Before Android 13 the value must be stored on the characteristic itself, and a false
            // return aborts before any write attempt.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !characteristic.setValue(bytes)) throw BluetoothException("Setting value failed. Want to send ${String(bytes)} to ${characteristic.uuid}")

            val result = service.retry(task.cancellationToken) { service.WriteCharacteristicAttempt(characteristic, bytes) }

            if (result > 0) {
                service.log("Successfully written ${characteristic.uuid}")
            }

            // Wait until the write is confirmed or the characteristic timeout expires
            Task<Unit>(deferred).cancelAfter(service.characteristicTimeout).cancelOn(task).await()
        } catch (e: Throwable) {
            if (e is DeadObjectException) {
                // A dead binder is reported as the service's disconnect exception when one is
                // recorded, so anything awaiting this deferred sees the disconnect rather than the
                // raw error.
                deferred.completeExceptionally(service.exceptionIfDisconnected ?: e)
            } else {
                if (e is TimeoutException) {
                    Sentry.captureMessage("Timeout while writing characteristic ${characteristic.uuid}. onWriteCharacteristic ws not called.")
                }
                deferred.completeExceptionally(e)
            }

            throw e
        }
    }
}
