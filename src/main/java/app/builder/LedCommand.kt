/*
 * Shared base that stores repeats, period, pulse, encoded payload and total duration, and answers
 * isActive through Activatable.ActiveDefaults.isAlwaysActive.
 */
package app.builder

import app.message.ByteMessage
import kotlin.time.Duration

public abstract class LedCommand(
    val repeats: Int,
    val periodMs: Int,
    val pulseMs: Int,
    val requestPayload: ByteMessage,
    public open val overallDuration: Duration
) : Activatable {
    override fun isActive(): Boolean = Activatable.ActiveDefaults.isAlwaysActive(this)
}
