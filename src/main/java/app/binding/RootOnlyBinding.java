/*
 * Wraps a layout whose only bound view is its LinearLayout root; bind checks for null, then casts.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class RootOnlyBinding {
    @NonNull
    private final LinearLayout rootView;

    private RootOnlyBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static RootOnlyBinding bind(@NonNull View rootView) {
        // Casting null succeeds in Java, so this check is what stops a null root from being
        // stored.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new RootOnlyBinding((LinearLayout) rootView);
    }
}
