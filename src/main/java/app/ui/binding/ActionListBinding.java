/*
 * Binds the list layout's view tree to typed fields. bind finds seven children of the given root
 * by ID, in a fixed order, and passes them with the root to the private constructor. inflate
 * creates the tree from a layout resource, optionally adds it to a parent, and then ends in the
 * same bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatix.R;
import androidx.viewbinding.ViewBindings;
import com.aldatix.libraries.ui.components.symbols.EdfActionLayout;
import com.aldatix.libraries.ui.components.symbols.EdfComponentContentNoResult;

public final class ActionListBinding {
    private final View rootView;

    public final EdfActionLayout actionLayout;
    public final AppCompatTextView titleText;
    /**
     * Receives the same rootView object that bind was given, not a looked-up child, so container
     * is the same object getRoot() returns for every instance.
     */
    public final View container;
    public final RelativeLayout contentLayout;
    public final EdfComponentContentNoResult noResultView;
    public final AppCompatTextView subtitleText;
    public final AppCompatImageView iconView;
    public final RecyclerView recyclerView;

    private ActionListBinding(
        final View rootView,
        final EdfActionLayout actionLayout,
        final AppCompatTextView titleText,
        final View container,
        final RelativeLayout contentLayout,
        final EdfComponentContentNoResult noResultView,
        final AppCompatTextView subtitleText,
        final AppCompatImageView iconView,
        final RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.actionLayout = actionLayout;
        this.titleText = titleText;
        this.container = container;
        this.contentLayout = contentLayout;
        this.noResultView = noResultView;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.recyclerView = recyclerView;
    }

    public static ActionListBinding bind(final View rootView) {
        int id;
        // Labeled block: every lookup sets id before searching, so a break leaves id naming the
        // first view that came back null. The code after the block reports that ID. Reaching the
        // return skips the throw.
        missingId: {
            id = R.id.actionLayout;
            // A view found under this ID but of another class fails the cast with
            // ClassCastException instead of breaking out.
            final EdfActionLayout actionLayout = (EdfActionLayout) ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.titleText;
            final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            final RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.noResultView;
            final EdfComponentContentNoResult noResultView = (EdfComponentContentNoResult) ViewBindings.findChildViewById(rootView, id);
            if (noResultView == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            final AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.iconView;
            final AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ActionListBinding(rootView, actionLayout, titleText, rootView, contentLayout, noResultView, subtitleText, iconView, recyclerView);
        }
        // Example: if actionLayout and titleText are found but contentLayout is not, id still
        // holds R.id.contentLayout here. getResourceName turns it into the full
        // package:id/contentLayout name used in the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActionListBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the new view rather than parent, which
        // is what bind needs. A given parent still supplies layout parameters.
        final View root = inflater.inflate(R.layout.resourceIdA, parent, false);
        if (attachToParent) {
            // parent must be non-null on this path, or addView throws NullPointerException before
            // bind runs.
            parent.addView(root);
        }

        return bind(root);
    }

    public View getRoot() {
        return rootView;
    }
}
