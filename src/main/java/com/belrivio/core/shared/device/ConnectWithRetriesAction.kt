/*
 * Makes one connection attempt and, if it fails, pauses and then calls the device's retry entry
 * point with the try number raised by one, so the retries form a chain of awaited tasks. The first
 * failure is passed forward through every attempt and is the one finally thrown.
 */
package com.belrivio.core.shared.device

import com.soywiz.klock.seconds
import app.error.reportError
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.soywiz.klock.TimeSpan

/**
 * Connects the device unless it is already connected, retrying after a two second pause
 * until [maximumTries] is reached.
 */
class ConnectWithRetriesAction(
    private val cancellationToken: CancellationToken?,
    private val device: BELRIVIODevice,
    private val currentTry: Int,
    private val maximumTries: Int,
    private val previousException: Throwable?,
) {
    suspend operator fun invoke(task: Task<Unit>) {
        task.cancelOn(cancellationToken)
        cancellationToken?.throwIfCancel()

        try {
            if (!device.isConnected()) {
                device.internalConnectAsync(task.cancellationToken)
                    .await()
            }
        } catch (e: Throwable) {
            // A cancelled caller ends the chain here instead of retrying.
            cancellationToken?.throwIfCancel()

            // With maximumTries 3, a failing try numbered 3 throws, while try 2 would retry once
            // more.
            if (currentTry >= maximumTries) {
                if (previousException != null) {
                    // The latest failure is reported here because only the first one is thrown.
                    e.reportError()
                }
                
                // The first failure is the one reported to the caller
                throw previousException ?: e
            }
            
            Task.sleepTimeSpan(2.0.seconds).await()
            device.connectWithRetriesAsync(
                cancellationToken,
                currentTry + 1,
                maximumTries,
                previousException ?: e,
            ).await()
        }
    }
}
