package ssi

/**
 * A command of the Simple Serial Interface (SSI) of the decoder board: length, opcode, message
 * source (4 = host), status, data, then the 16-bit two's complement checksum of all bytes before
 * it, high byte first.
 */
open class SsiCommand(val opcode: Int, val status: Int, val data: ByteArray) {
    fun toByteArray(): ByteArray {
        val packet = byteArrayOf((data.size + 4).toByte(), opcode.toByte(), 0x04, status.toByte()) + data
        val checksum = (0x10000 - packet.sumOf { it.toInt() and 0xFF }) and 0xFFFF
        return packet + byteArrayOf((checksum shr 8).toByte(), checksum.toByte())
    }
}
