package app.protocol

import app.builder.Activatable
import app.codec.ByteCodec
import app.message.ByteMessage
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.util.Color
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Active unless the color is black. The payload uses the burst layout, with a color in place of
 * the intensity.
 */
class LedBurstRequest(
    // Fields keep the raw arguments, not the validated or encoded ones, for the duration and
    // toString.
    private val repeat: Int,
    private val periodDuration: Int,
    private val pulseDuration: Int,
    val color: Color,
    cancellationToken: CancellationToken?
) : PulseCommand(
    "TriggerLEDBurst", ByteMessage(
        ByteCodec.encodeValue(validateRepeat(repeat)) +
                ByteCodec.encodePadded(validatePulseDuration(periodDuration), 3) +
                ByteCodec.encodePadded(validatePulseDuration(pulseDuration), 3) +
                ByteCodec.encodeColor(color)
    ), cancellationToken
), Activatable {

    // Zero repeats take Duration.ZERO instead of repeat times period. For example, 3 repeats with
    // a 200 ms period give 600 ms. The product is computed as an int before conversion.
    val overallDuration: Duration =
        if (repeat == 0) Duration.ZERO else (repeat * periodDuration).toDuration(DurationUnit.MILLISECONDS)

    override fun isActive(): Boolean = !color.isBlack

    override fun toString(): String {
        return "LEDBurstRequest(repeat=$repeat, periodDuration=$periodDuration, pulseDuration=$pulseDuration, color=$color, overallDuration=$overallDuration)"
    }
}
