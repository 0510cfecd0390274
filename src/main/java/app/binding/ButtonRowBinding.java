package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Binds the button-row layout, whose root is a TableLayout. Any other root type throws
 * ClassCastException, but only after the three lookups succeed.
 */
public final class ButtonRowBinding {
    @NonNull
    private final TableLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView labelView;

    private ButtonRowBinding(@NonNull TableLayout rootView, @NonNull Button actionButton,
                            @NonNull ImageView iconView, @NonNull TextView labelView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.labelView = labelView;
    }

    @NonNull
    public static ButtonRowBinding bind(@NonNull View rootView) {
        int id;
        id = res.ViewIds.actionButton;
        Button actionButton = (Button) views.ViewFinder.findView(rootView, id);
        if (actionButton != null) {
            id = res.ViewIds.iconImage;
            ImageView iconView = (ImageView) views.ViewFinder.findView(rootView, id);
            if (iconView != null) {
                // The text ID is also used by other row layouts; here it names the label.
                id = res.ViewIds.text;
                TextView labelView = (TextView) views.ViewFinder.findView(rootView, id);
                if (labelView != null) {
                    return new ButtonRowBinding((TableLayout) rootView, actionButton, iconView, labelView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so the returned view is the row, not parent. addView then
        // attaches it only when attachToParent is true.
        View root = inflater.inflate(res.Layouts.buttonRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
