/*
 * Binds a LinearLayout root with one TextView under R.id.titleLabel, optionally inflating the
 * layout first. It has the same structure as SingleTextBinding, with a different layout and ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldatix.R;
import androidx.viewbinding.ViewBindings;

public final class TitleTextBinding {
    private final LinearLayout rootLayout;

    public final TextView titleLabel;

    private TitleTextBinding(final LinearLayout rootLayout, final TextView titleLabel) {
        this.rootLayout = rootLayout;
        this.titleLabel = titleLabel;
    }

    public static TitleTextBinding bind(final View rootView) {
        final int id = R.id.titleLabel;
        // findChildViewById searches only below rootView, so a root that is itself the titleLabel
        // view does not match and throws.
        final TextView titleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleLabel == null) {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast happens after the label check, so a root that has a label but is not a
        // LinearLayout yields ClassCastException.
        return new TitleTextBinding((LinearLayout) rootView, titleLabel);
    }

    public static TitleTextBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.resourceIdG, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }
}
