package app.update.model

/**
 * An entry with no arguments gets address 0, encryption on and block size 4.
 */
enum class FirmwareType(private val address: Int = 0x00, val encrypted: Boolean = true, val blockSize: Int = 4) {
    FirmwareDecoder,
    FirmwareMCU(0x0800C000),
    Bootloader(0x08000000),
    ScriptBLE,
    LargeDecoderFW(blockSize = 8),
    ConfigDecoder,
    Release,
    FirmwareTouch,
    Unknown(encrypted = false);

    /** Every type but Unknown can be sent to the device. */
    fun isSupported(): Boolean = this != Unknown
}
