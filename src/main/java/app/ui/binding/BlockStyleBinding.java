package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Binding of the block included as a list screen's footer; its children are not referenced, so
 * it holds only the root.
 */
public final class BlockStyleBinding {
    @NonNull
    private final View rootView;

    private BlockStyleBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BlockStyleBinding bind(@NonNull View rootView) {
        return new BlockStyleBinding(rootView);
    }
}
