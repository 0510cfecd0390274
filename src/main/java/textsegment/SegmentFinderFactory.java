package textsegment;

import android.os.Build;
import android.text.TextPaint;

import androidx.compose.ui.text.android.selection.GraphemeClusterSegmentFinderApi29;

/**
 * Chooses a grapheme cluster segment finder: on API 29 and later one that uses both the text and
 * the paint, otherwise b_2, built from the text alone.
 */
public abstract class SegmentFinderFactory {
    public static final SegmentFinder createSegmentFinder(CharSequence charSequence, TextPaint textPaint) {
        if (Build.VERSION.SDK_INT >= 29) {
            return new GraphemeClusterSegmentFinderApi29(charSequence, textPaint);
        }
        return new androidx.compose.ui.text.android.selection.b_2(charSequence);
    }
}
