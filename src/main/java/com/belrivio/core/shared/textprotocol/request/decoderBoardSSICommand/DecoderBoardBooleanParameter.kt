package com.belrivio.core.shared.textprotocol.request.decoderBoardSSICommand

/** Decoder settings that are switched on (01) or off (00): the symbology enables. */
enum class DecoderBoardBooleanParameter(override val hex: String) : DecoderBoardParameter {
    CODE_39("00"),
    UPC_A("01"),
    UPC_E("02"),
    EAN_13("03"),
    EAN_8("04"),
    DISCRETE_2_OF_5("05"),
    INTERLEAVED_2_OF_5("06"),
    CODABAR("07"),
    CODE_128("08"),
    CODE_93("09");

    companion object {
        fun fromHex(hex: String): DecoderBoardBooleanParameter? = entries.firstOrNull { it.hex.equals(hex, true) }
    }
}
