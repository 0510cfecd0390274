package dimensions

import kotlin.math.roundToInt

/**
 * Turns layout dimensions (pixels as Double) into the whole numbers the device protocol carries.
 */
object DimensionUtils {
    /**
     * Rounds to the nearest whole number, e.g. 2.5 gives 3.
     */
    @JvmStatic
    fun round(value: Double): Int = value.roundToInt()

    /**
     * Drops the fraction, e.g. 2.9 gives 2.
     */
    @JvmStatic
    fun toIntValue(value: Double): Int = value.toInt()

    /**
     * A rect coordinate or length in whole device pixels.
     */
    @JvmStatic
    fun toDeviceUnits(value: Double): Int = round(value)
}

/**
 * A rect coordinate or length in whole device pixels.
 */
fun Double.toDimension(): Int = DimensionUtils.toDeviceUnits(this)
