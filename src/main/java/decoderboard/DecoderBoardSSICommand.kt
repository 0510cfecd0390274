/*
 * Builds the SSI frame that writes one decoder board parameter. Its payload is the bytes of FF,
 * the parameter's hex code and the value string split into two-character pairs, each read as
 * base-16. The constructor is private, so Factory is the only way to build one; it turns booleans
 * and ints into the value string.
 */
package decoderboard

import com.belrivio.core.shared.textprotocol.request.decoderBoardSSICommand.DecoderBoardBooleanParameter
import com.belrivio.core.shared.textprotocol.request.decoderBoardSSICommand.DecoderBoardCustomParameter
import com.belrivio.core.shared.textprotocol.request.decoderBoardSSICommand.DecoderBoardParameter
import com.belrivio.core.shared.textprotocol.request.decoderBoardSSICommand.DecoderBoardRangeParameter
import ssi.SsiCommand

/**
 * Sets one decoder board parameter permanently: an SSI PARAM_SEND (opcode C6, status 08) with
 * beep code FF, the parameter number and its value.
 */
class DecoderBoardSSICommand private constructor(private val parameter: DecoderBoardParameter, private val value: String) :
    SsiCommand(0xC6, 0x08, (listOf("FF", parameter.hex) + value.chunked(2)).map { it.toInt(16).toByte() }.toByteArray()) {

    fun parameter(): DecoderBoardParameter = parameter

    fun value(): String = value

    val commandString: String
        get() = toByteArray().joinToString("") { "%02X".format(it.toInt() and 0xFF) }

    object Factory {
        fun enable(parameter: DecoderBoardBooleanParameter) = DecoderBoardSSICommand(parameter, "01")

        fun disable(parameter: DecoderBoardBooleanParameter) = DecoderBoardSSICommand(parameter, "00")

        /**
         * Only the low byte of value is kept, so 300 becomes 0x2C and is written "2C"; 5 is padded
         * to "05".
         */
        fun range(parameter: DecoderBoardRangeParameter, value: Int) =
            DecoderBoardSSICommand(parameter, (value and 0xFF).toString(16).uppercase().padStart(2, '0'))

        /**
         * value is used as given: a non-hex pair makes toInt(16) throw NumberFormatException. An
         * odd-length string leaves a one-character last chunk, so "ABC" yields the bytes 0xAB and
         * 0x0C.
         */
        fun custom(hex: String, value: String) = DecoderBoardSSICommand(DecoderBoardCustomParameter(hex), value)
    }
}
