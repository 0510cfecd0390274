package com.belrivio.core.shared.textprotocol.request.decoderBoardSSICommand

/** A decoder board setting, named by its SSI parameter number as two hex digits. */
interface DecoderBoardParameter {
    val hex: String
}

/** A parameter number the settings name that is not known here; sent as given. */
class DecoderBoardCustomParameter(override val hex: String) : DecoderBoardParameter
