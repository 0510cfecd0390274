/*
 * Starts pairing with the device through the platform pairing manager and suspends only until
 * pairing has started or failed. The bond's outcome is handled afterwards by the callbacks on the
 * stored pairTask.
 */
package com.belrivio.core.android.bluetooth

import com.belrivio.core.android.platform.AndroidPlatform
import com.belrivio.core.shared.device.MacAddress
import com.belrivio.core.shared.promise.Task
import com.soywiz.klock.TimeSpan
import com.soywiz.klock.seconds
import kotlinx.coroutines.CompletableDeferred

internal suspend fun DeviceBluetoothService.createBondCoroutine() {

    // The pairing-started callback completes this, so the final await can return as soon as
    // pairing begins rather than when the bond is created.
    val pairingStartedDeferred = CompletableDeferred<Unit>()

    pairTask = AndroidPlatform.devicePairingManager()
        .pairAsync(MacAddress(bleDevice.address)) {
            pairingStartedDeferred.complete(Unit)
        }
        .onSuccess {
            isPairing = false
            log("Bond created")

        } .onError {
            // This fails the waiting caller if the error comes before the started callback. Once
            // that callback has run, this completion has no effect.
            pairingStartedDeferred.completeExceptionally(it)

            // reset the pairing flag only after a short delay
            Task
                .sleepTimeSpan(1.0.seconds)
                .onSuccess {
                    isPairing = false
                }

            log("Bond not created due to error $it")
        }

    Task<Unit>(pairingStartedDeferred).await()
}
