/*
 * Starts GATT service discovery while connected and then waits on serviceDiscoveryDeferred for up
 * to connectTimeout. A cancellation during that wait disconnects and closes the device with
 * DEVICE_FAILED_CONNECT.
 */
package com.belrivio.core.android.bluetooth

import android.annotation.SuppressLint
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.exception.bluetooth.BluetoothException
import com.belrivio.core.shared.promise.Task
import com.soywiz.klock.DateTime
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred

@SuppressLint("MissingPermission")
internal suspend fun DeviceBluetoothService.serviceDiscoveryCoroutine(task: Task<*>) {

    if(!isConnected()) return

    // A finished deferred, whether it succeeded or failed, is replaced so the await below waits
    // for a new discovery instead of returning the earlier outcome.
    if(!serviceDiscoveryDeferred.isActive) {
        serviceDiscoveryDeferred = CompletableDeferred()
    }

    log("Discover services")

    if (isConnected() && !serviceDiscoveryDeferred.isCompleted) {

        log("Start discover services")

        serviceDiscoveryStarted = DateTime.now()

        try {
            retry(task.cancellationToken) {
                if(this.mBluetoothGatt?.discoverServices() == false) {
                    throw BluetoothException("Could not start discovering services")
                }
            }
        } catch (exception: Throwable) {
            // A failure to start is stored in the deferred rather than thrown, so it surfaces
            // through the awaited Task below.
            serviceDiscoveryDeferred.completeExceptionally(exception)
        }

        log("Started discovering services")
    }

    Task<Unit>(serviceDiscoveryDeferred)
        .cancelAfter(connectTimeout)
        .onError {
            // Only a CancellationException tears down the connection; other errors reach the
            // caller through await without disconnecting.
            if (it is CancellationException) {
                disconnectAndClose(BluetoothDisconnectedException.Reason.DEVICE_FAILED_CONNECT)
            }
        }.await()
}
