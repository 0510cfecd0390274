package com.belrivio.core.shared.textprotocol.request.decoderBoardSSICommand

/** Decoder settings that take a value from a range: symbology lengths and timing. */
enum class DecoderBoardRangeParameter(override val hex: String) : DecoderBoardParameter {
    CODE_39_LENGTH_1("12"),
    CODE_39_LENGTH_2("13"),
    INTERLEAVED_2_OF_5_LENGTH_1("16"),
    INTERLEAVED_2_OF_5_LENGTH_2("17"),
    DECODE_SESSION_TIMEOUT("88");

    companion object {
        fun fromHex(hex: String): DecoderBoardRangeParameter? = entries.firstOrNull { it.hex.equals(hex, true) }
    }
}
