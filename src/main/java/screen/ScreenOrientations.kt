package screen

/**
 * The orientation a device screen is asked to show, whether the picture is mirrored, and whether
 * the device itself keeps touch coordinates in step with the rotation (syncTouch).
 */
data class ScreenOrientations(
    val orientation: ScreenOrientation,
    val mirrored: Boolean = false,
    val syncTouch: Boolean = true,
) {
    /**
     * Clockwise rotations; code is the protocol value (0 to 3) and value the number web clients
     * send.
     */
    enum class ScreenOrientation(val code: Int) {
        UP(0),
        RIGHT(1),
        DOWN(2),
        LEFT(3);

        val value: Int get() = code
    }
}
