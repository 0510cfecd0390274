package app.util

/**
 * Reads the bytes as one unsigned big-endian number, e.g. [0x01, 0x02] gives 258.
 */
fun bytesToInt(bytes: List<Byte>): Int = bytes.fold(0) { acc, byte -> (acc shl 8) or (byte.toInt() and 0xFF) }
