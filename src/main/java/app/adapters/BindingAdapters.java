package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The binding adapters IconButtonBinding applies to EdfButton's views.
 */
public final class BindingAdapters {
    private BindingAdapters() {
    }

    /** Sizes an icon in pixels. */
    public static void setIconSize(ImageView view, int widthPx, int heightPx) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = widthPx;
        params.height = heightPx;
        view.setLayoutParams(params);
    }

    /** Shows the loading spinner only while loading. */
    public static void setIconEnabled(ImageView view, boolean enabled) {
        view.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** The same horizontal padding on both sides and the same vertical padding top and bottom. */
    public static void setRootPadding(RelativeLayout view, int horizontalPx, int verticalPx) {
        view.setPadding(horizontalPx, verticalPx, horizontalPx, verticalPx);
    }
}
