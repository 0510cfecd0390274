/*
 * Requests the remote RSSI, calling readRemoteRssi every RETRY_INTERVAL until the request is
 * accepted or the attempt limit passes. It then awaits readRemoteRssiDeferred for the value,
 * limited by characteristicTimeout.
 */
package com.belrivio.core.android.bluetooth

import android.annotation.SuppressLint
import com.belrivio.core.android.bluetooth.DeviceBluetoothService.Companion.RETRY_INTERVAL
import com.belrivio.core.android.bluetooth.DeviceBluetoothService.Companion.RETRY_TIMEOUT
import com.belrivio.core.shared.exception.bluetooth.BluetoothException
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.promise.TimeoutException
import kotlinx.coroutines.CompletableDeferred

@SuppressLint("MissingPermission")
internal suspend fun DeviceBluetoothService.readRssiCoroutine(): Int {

    log("Requesting RSSI")
    // Replaced on each call, so any earlier pending deferred is dropped rather than reused.
    readRemoteRssiDeferred = CompletableDeferred()

    var requestIterationCount = 0

    while (true) {
        val requested =  mBluetoothGatt!!.readRemoteRssi()

        if (requested) {
            break
        }

        // Attempts are capped by RETRY_TIMEOUT / RETRY_INTERVAL. For example, a ratio of 10 allows
        // 11 rejected requests, with 10 sleeps between them, before throwing.
        requestIterationCount++

        if (requestIterationCount.toDouble() > RETRY_TIMEOUT / RETRY_INTERVAL) {
            throw BluetoothException("Read RSSI Request failed.")
        } else {
            Task.sleepTimeSpan(RETRY_INTERVAL).await()
            throwIfDisconnected()
        }
    }

    try {
        return Task<Int>(readRemoteRssiDeferred!!).cancelAfter(characteristicTimeout).await()!!
    } catch (e: TimeoutException) {
        // Only a timeout clears the field; other failures leave readRemoteRssiDeferred set.
        readRemoteRssiDeferred?.completeExceptionally(e)
        readRemoteRssiDeferred = null
        throw e
    }
}
