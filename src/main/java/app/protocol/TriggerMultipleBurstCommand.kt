/*
 * Builds a combined request for vibrator, LED and beeper bursts, either from a ready payload or
 * from the three optional bursts.
 */
package app.protocol

import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.util.format
import app.builder.LedBurst
import app.builder.BeeperBurst
import app.builder.VibratorBurst
import app.message.ByteMessage

class TriggerMultipleBurstCommand(payload: ByteMessage, token: CancellationToken?) :
    ActionRequest("TriggerMultipleBurst", payload, token) {

    constructor(burst: LedBurst?, solid: VibratorBurst?, flash: BeeperBurst?, token: CancellationToken?) :
            this(ByteMessage(buildPayload(solid, burst, flash)), token)

    companion object {
        fun buildPayload(solid: VibratorBurst?, burst: LedBurst?, flash: BeeperBurst?): String {
            // Bit flags for the bursts present: vibrator 8, LED 4, beeper 2; written as one hex
            // digit ahead of the payload, so vibrator plus beeper gives "A".
            var number = 0
            var payload = ""

            if (solid != null) {
                number += 8
                payload += solid.requestPayload
            } else {
                // An absent burst is replaced by zeros: 10 characters here, 14 for the LED burst
                // and 10 for the beeper.
                payload += "0".repeat(10)
            }

            if (burst != null) {
                number += 4
                payload += burst.requestPayload
            } else {
                payload += "0".repeat(14)
            }

            if (flash != null) {
                number += 2
                payload += flash.requestPayload
            } else {
                payload += "0".repeat(10)
            }
            payload += "0".repeat(3)
            return "%X".format(number) + payload
        }
    }
}
