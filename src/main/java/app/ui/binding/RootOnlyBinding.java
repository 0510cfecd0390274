/*
 * Wraps a view that must be a LinearLayout, without looking up any children. bind throws a
 * NullPointerException with the message rootView when given null and a ClassCastException when
 * given any other view type; getRoot returns the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

public final class RootOnlyBinding {
    private final LinearLayout rootView;

    private RootOnlyBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static RootOnlyBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        } else {
            return new RootOnlyBinding((LinearLayout)view);
        }
    }
}
