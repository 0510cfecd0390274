package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Binding of an included empty-state or placeholder block (list footer, panel header and rows);
 * its children are not referenced, so it holds only the root.
 */
public final class EmptyStateBinding {
    @NonNull
    private final View rootView;

    private EmptyStateBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyStateBinding bind(@NonNull View rootView) {
        return new EmptyStateBinding(rootView);
    }
}
