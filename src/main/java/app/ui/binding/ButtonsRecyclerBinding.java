/*
 * Binds a layout whose root is a ConstraintLayout holding two buttons, a button row, a list and
 * one included view. bind resolves the four typed children and the included view by ID, wraps the
 * included view with RootOnlyBinding.bind, and only then casts the root. inflate builds the tree
 * from a layout resource and routes it through the same bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatix.R;
import androidx.viewbinding.ViewBindings;

public final class ButtonsRecyclerBinding {
    private final ConstraintLayout rootLayout;

    public final Button firstButton;
    public final Button secondButton;
    public final LinearLayout buttonRow;
    public final RecyclerView recyclerView;
    /**
     * Wraps the view found under R.id.includedContent, the same constant DetailsBinding uses
     * for its emptyBinding.
     */
    public final RootOnlyBinding contentBinding;

    private ButtonsRecyclerBinding(final ConstraintLayout rootLayout, final Button firstButton, final Button secondButton, final LinearLayout buttonRow, final RecyclerView recyclerView, final RootOnlyBinding contentBinding) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.buttonRow = buttonRow;
        this.recyclerView = recyclerView;
        this.contentBinding = contentBinding;
    }

    public static ButtonsRecyclerBinding bind(final View rootView) {
        int id;
        // id is set before each lookup, so breaking out leaves the ID of the first missing view
        // for the message below. Once one view is missing, the later views are not searched.
        missingId: {
            id = R.id.buttonsFirstButton;
            final Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.buttonsSecondButton;
            final Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.buttonRow;
            final LinearLayout buttonRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonRow == null) {
                break missingId;
            }

            id = R.id.buttonsRecyclerView;
            final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.includedContent;
            final View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            // Runs only after all five lookups succeeded, so no nested binding is built for a tree
            // that will be rejected.
            final RootOnlyBinding contentBinding = RootOnlyBinding.bind(contentView);
            // The root is cast last, so a root that is not a ConstraintLayout throws
            // ClassCastException here rather than the missing-view NullPointerException.
            return new ButtonsRecyclerBinding((ConstraintLayout) rootView, firstButton, secondButton, buttonRow, recyclerView, contentBinding);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ButtonsRecyclerBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is always false, so the inflated view, not the parent, is returned and
        // bound. attachToParent then adds it by hand, which requires a non-null parent.
        final View root = inflater.inflate(R.layout.resourceIdC, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
