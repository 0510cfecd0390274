/*
 * Requests a new GATT MTU and suspends until the deferred stored in mtuDeferred completes or twice
 * characteristicTimeout passes.
 */
package com.belrivio.core.android.bluetooth

import com.belrivio.core.shared.exception.bluetooth.BluetoothException
import com.belrivio.core.shared.promise.TimeoutException
import com.belrivio.core.shared.promise.Task
import kotlinx.coroutines.CompletableDeferred

suspend fun DeviceBluetoothService.MtuRequest(mtu: Int): Int {
    if (mtu == this.currentMTU) return mtu

    this.log("Requesting MTU $mtu")
    val deferred = CompletableDeferred<Int>()
    this.mtuDeferred = deferred

    var retries = 0
    // Keeps calling requestMtu while it returns false, sleeping RETRY_INTERVAL between tries and
    // checking the link each time; if the integer ratio RETRY_TIMEOUT / RETRY_INTERVAL is 5, the
    // sixth refusal throws.
    while (!(this.mBluetoothGatt!!.requestMtu(mtu))) {
        retries++
        if (retries > DeviceBluetoothService.RETRY_TIMEOUT / DeviceBluetoothService.RETRY_INTERVAL) {
            throw BluetoothException("MTU Request failed.")
        }
        Task.sleepTimeSpan(DeviceBluetoothService.RETRY_INTERVAL).await()
        this.throwIfDisconnected()
    }

    try {
        Task<Int>(deferred)
            .cancelAfter(this.characteristicTimeout * 2)
            .await()
    } catch (e: TimeoutException) {
        deferred.completeExceptionally(e)
        this.mtuDeferred = null
        throw e
    }

    // Returns the requested size, not the value the deferred completed with.
    return mtu
}
