package com.belrivio.core.shared.textprotocolapi

import app.builder.LedBurst
import app.builder.BeeperBurst
import app.builder.VibratorBurst
import app.protocol.ActionRequest
import app.protocol.TriggerMultipleBurstCommand
import com.belrivio.core.shared.device.BELRIVIODeviceSupport
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task

/**
 * Triggers up to three different bursts.
 * Devices that support multi bursts get all of them in one command, other devices get one request per burst.
 */
suspend fun TextProtocolAPI.triggerBursts(led: LedBurst?, solid: VibratorBurst?, flash: BeeperBurst?, cancellationToken: CancellationToken) {
    // A null led leaves the current LED burst untouched. An inactive one clears it, and an active
    // one becomes current.
    led?.let { burst ->
        if (burst.isActive()) {
            _currentLedBurst.value = burst
        } else {
            _currentLedBurst.value = null
        }
    }
    // Multi-burst devices get all three bursts in a single command.
    if (BELRIVIODeviceSupport.supportsMultiBurst(device)) {
        textProtocol.sendRequest(TriggerMultipleBurstCommand(led, solid, flash, cancellationToken)).await()
    } else {
        // Other devices get one request per non-null burst. All are sent before any is awaited.
        val requests = mutableListOf<Task<*>>()
        led?.let {
            requests.add(textProtocol.sendRequest(ActionRequest("TriggerLEDBurst", it.requestPayload, cancellationToken)))
        }
        solid?.let {
            requests.add(textProtocol.sendRequest(ActionRequest("TriggerVibratorBurst", it.requestPayload, cancellationToken)))
        }
        flash?.let {
            requests.add(textProtocol.sendRequest(ActionRequest("TriggerBeeperBurst", it.requestPayload, cancellationToken)))
        }
        Task.whenTasks(requests).await()
    }

    // Clears the LED burst once it has run, unless another one has replaced it meanwhile
    led?.let { burst ->
        Task.sleepDuration(burst.overallDuration).onSuccess {
            if (_currentLedBurst.value == burst) {
                _currentLedBurst.value = null
            }
        }
    }
}
