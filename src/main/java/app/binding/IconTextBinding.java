/*
 * Binds a LinearLayout-rooted layout to an icon image and a text view. inflate builds it from the
 * iconText layout and calls bind, which looks up the icon and then the text and throws a
 * NullPointerException naming whichever ID was not found first.
 */
package app.binding;

import com.aldatix.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public final class IconTextBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView textView;

    private IconTextBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView iconView,
                            @NonNull AppCompatTextView textView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.textView = textView;
    }

    @NonNull
    public static IconTextBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.iconView;
        AppCompatImageView iconView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (iconView != null) {
            // Uses the generic text ID, so the first view with that ID under rootView is the one
            // bound.
            id = R.id.text;
            AppCompatTextView textView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                // The root is cast only after both children resolve.
                return new IconTextBinding((LinearLayout) rootView, iconView, textView);
            }
        }
        // id is R.id.iconView if the icon is missing, otherwise R.id.text.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static IconTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.iconText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
