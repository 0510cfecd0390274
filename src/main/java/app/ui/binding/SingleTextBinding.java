/*
 * Binds a LinearLayout root with one TextView child under R.id.label, and can inflate that layout
 * first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldatix.R;
import androidx.viewbinding.ViewBindings;

public final class SingleTextBinding {
    private final LinearLayout rootLayout;

    public final TextView label;

    private SingleTextBinding(final LinearLayout rootLayout, final TextView label) {
        this.rootLayout = rootLayout;
        this.label = label;
    }

    public static SingleTextBinding bind(final View rootView) {
        // With a single required view there is no labeled block. A missing label throws
        // NullPointerException naming the ID via getResourceName, before the root is cast.
        final int id = R.id.label;
        final TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new SingleTextBinding((LinearLayout) rootView, label);
    }

    public static SingleTextBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflates with attachToRoot false so that the new root, not parent, reaches bind. parent
        // must be non-null when attachToParent is true.
        final View root = inflater.inflate(R.layout.resourceIdD, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }
}
