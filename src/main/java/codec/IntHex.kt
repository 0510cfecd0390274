package codec

/**
 * Two-digit uppercase hex of a value 0..255, e.g. 10 gives "0A".
 */
fun Int.toHex(): String = String.format("%02X", this)
