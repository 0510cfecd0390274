/*
 * Derives the width used to lay out text from the incoming Constraints, the soft-wrap flag, the
 * overflow mode and the intrinsic width, and derives an effective line limit.
 */
package app.text;

import androidx.compose.foundation.text.TextDelegateKt;
import androidx.compose.ui.text.style.q_2;
import androidx.compose.ui.unit.Constraints;

import kotlin.ranges.s_2;

public abstract class TextWidthUtils {
    public static final long fitTextConstraints(long constraints, boolean softWrap, int overflow, float maxIntrinsicWidth) {
        int maxWidth = computeTextWidth(constraints, softWrap, overflow, maxIntrinsicWidth);
        // The result keeps the maximum height of the input, and both minimums are set to 0.
        return Constraints.Companion.fitPrioritizingWidth_Zbe2FdA(0, maxWidth, 0, Constraints.getMaxHeight_impl(constraints));
    }

    public static final int resolveMaxLines(boolean softWrap, int overflow, int maxLines) {
        // Without soft wrap, an overflow equal to q_2.a.b() forces a single line. Otherwise
        // maxLines is raised to at least 1, so an input of 0 gives 1.
        if (!softWrap && q_2.e(overflow, q_2.a.b())) {
            return 1;
        }
        return s_2.coerceAtLeast(maxLines, 1);
    }

    public static final int computeTextWidth(long constraints, boolean softWrap, int overflow, float maxIntrinsicWidth) {
        int maxWidth;
        // The width becomes unbounded when there is no soft wrap and the overflow is not
        // q_2.a.b(), or when the constraints have no bounded width.
        if (!softWrap && !q_2.e(overflow, q_2.a.b()) || !Constraints.getHasBoundedWidth_impl(constraints)) {
            maxWidth = Integer.MAX_VALUE;
        } else {
            maxWidth = Constraints.getMaxWidth_impl(constraints);
        }
        // When the width is fixed because the minimum equals the maximum, the intrinsic width is
        // ignored.
        if (Constraints.getMinWidth_impl(constraints) == maxWidth) {
            return maxWidth;
        }
        // Example: with a minimum of 0, a maximum of 100 and an intrinsic width of 150, the result
        // is clamped to 100.
        return s_2.coerceIn(TextDelegateKt.ceilToIntPx(maxIntrinsicWidth), Constraints.getMinWidth_impl(constraints), maxWidth);
    }
}
