package app.checksum

/** CRC-16/CCITT (polynomial 0x1021, start 0xFFFF) of a frame, as 4 upper-case hex digits. */
object Checksum {
    @JvmStatic fun calculate(bytes: ByteArray): String {
        var crc = 0xFFFF
        for (b in bytes) {
            crc = crc xor ((b.toInt() and 0xFF) shl 8)
            repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
            crc = crc and 0xFFFF
        }
        return crc.toString(16).uppercase().padStart(4, '0')
    }
}
