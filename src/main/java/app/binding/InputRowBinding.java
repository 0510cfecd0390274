/*
 * Binds a LinearLayout-rooted input row to an icon, a Material TextInputEditText and its
 * TextInputLayout. inflate builds the tree from the inputRow layout, optionally attaches it, and
 * calls bind. bind resolves the three children in order and throws one NullPointerException naming
 * the first missing ID.
 */
package app.binding;

import com.aldatix.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class InputRowBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TextInputEditText editText;

    @NonNull
    public final TextInputLayout inputLayout;

    private InputRowBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView icon,
                           @NonNull TextInputEditText editText, @NonNull TextInputLayout inputLayout) {
        this.rootView = rootView;
        this.icon = icon;
        this.editText = editText;
        this.inputLayout = inputLayout;
    }

    @NonNull
    public static InputRowBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.icon;
        AppCompatImageView icon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            // editText is found by the inputEditText ID, and inputLayout afterward by its own ID.
            // Both searches start from rootView, not from each other.
            id = R.id.inputEditText;
            TextInputEditText editText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (editText != null) {
                id = R.id.inputLayout;
                TextInputLayout inputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (inputLayout != null) {
                    // The root cast comes last, so a non-LinearLayout root surfaces only after all
                    // three children exist.
                    return new InputRowBinding((LinearLayout) rootView, icon, editText, inputLayout);
                }
            }
        }
        // For example, with icon present and no inputEditText, id is R.id.inputEditText when this
        // runs.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static InputRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.inputRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
