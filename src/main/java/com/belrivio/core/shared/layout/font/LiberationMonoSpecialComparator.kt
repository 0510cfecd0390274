package com.belrivio.core.shared.layout.font

import com.belrivio.core.shared.layout.canvas.Size

/**
 * Orders font sizes by their pixel amount, smallest first, whatever their unit.
 */
class LiberationMonoSpecialComparator : Comparator<Size> {
    override fun compare(a: Size, b: Size): Int = a.toPx().amount.compareTo(b.toPx().amount)
}
