package com.belrivio.core.shared.device

/**
 * Retries sending the decoder board settings after a failure.
 */
class SendSettingsOnFailure(
    private val device: BELRIVIODevice
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // The error itself is ignored; every failure triggers the same resend.
        device.sendDecoderBoardSettingsIfPossible(true)
    }
}
