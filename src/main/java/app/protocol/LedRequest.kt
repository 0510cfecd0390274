package app.protocol

import app.builder.Activatable
import app.codec.ByteCodec
import app.message.ByteMessage
import app.message.PayloadBuilder
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.textprotocolapi.TextProtocolAPI
import com.belrivio.core.shared.util.Color
import com.belrivio.core.shared.util.Version
import kotlin.time.Duration

/**
 * Solid LED color with no timing. Only firmware below the burst-only version accepts it.
 */
class LedRequest(
    val color: Color,
    cancellationToken: CancellationToken?
) : ActionRequest(
    // Payload is the encoded color followed by the default payload.
    "setLedIntensity", PayloadBuilder.combine(ByteCodec.encodeColor(color), ByteMessage.empty()), cancellationToken
), Activatable {

    override fun isActive(): Boolean = !color.isBlack

    val overallDuration: Duration
        get() = Duration.ZERO

    override fun payloadForVersion(version: Version): ByteMessage {
        // Versions at or above TextProtocolAPI's burst-only version take only burst commands, so
        // this request throws there.
        if (version >= TextProtocolAPI.MIN_LED_BURST_PROTOCOL_VERSION) {
            throw UnsupportedOperationException("Only burst supported from 0.6")
        }
        return payload
    }

    override fun toString(): String {
        return "LEDRequest(color=$color, overallDuration=$overallDuration)"
    }
}
