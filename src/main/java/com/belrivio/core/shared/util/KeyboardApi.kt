package com.belrivio.core.shared.util

/**
 * Shared keyboard timing settings in milliseconds, written by the web API and read by the
 * keyboard input.
 */
object KeyboardApi {
    var key_insert_delay: Int = 0
    var barcode_insert_delay: Int = 0
    var key_up_delay: Int = 0
}
