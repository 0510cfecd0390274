package app.init

import com.aldatix.R

/**
 * The camera scanner's flash toggle icons.
 */
object FlashIcons {
    val ON = R.drawable.ic_flash_on
    val OFF = R.drawable.ic_flash_off
}
