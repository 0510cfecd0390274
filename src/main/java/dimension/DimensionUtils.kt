package dimension

import kotlin.math.roundToInt

/** Rounding of shown figures: a discount percentage is shown as a whole number (12.5 -> 13). */
object DimensionUtils {
    fun roundDiscount(percentage: Double): Int = percentage.roundToInt()
}
