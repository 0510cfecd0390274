/*
 * Binds a layout rooted at a ConstraintLayout with a header, an action button, a toolbar, a list,
 * an included view and two text fields. bind looks up seven children in a fixed order. The toolbar
 * and the included view are each wrapped in their own binding as soon as they are found. The root
 * cast happens last, when the constructor is called. The only way to get an instance is to call
 * bind on a root the caller has already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatix.R;
import androidx.viewbinding.ViewBindings;

public final class DetailsBinding {
    private final ConstraintLayout rootLayout;

    public final LinearLayout headerLayout;
    public final Button actionButton;
    /**
     * Wraps the view found under R.id.toolbar through LinearLabelBinding.bind. That view's own
     * children are resolved there, not in this class.
     */
    public final LinearLabelBinding toolbarBinding;
    public final RecyclerView recyclerView;
    public final RootOnlyBinding emptyBinding;
    public final AppCompatTextView primaryText;
    public final AppCompatTextView secondaryText;

    private DetailsBinding(
        final ConstraintLayout rootLayout,
        final LinearLayout headerLayout,
        final Button actionButton,
        final LinearLabelBinding toolbarBinding,
        final RecyclerView recyclerView,
        final RootOnlyBinding emptyBinding,
        final AppCompatTextView primaryText,
        final AppCompatTextView secondaryText
    ) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.actionButton = actionButton;
        this.toolbarBinding = toolbarBinding;
        this.recyclerView = recyclerView;
        this.emptyBinding = emptyBinding;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public static DetailsBinding bind(final View rootView) {
        int id;
        missingId: {
            id = R.id.headerLayout;
            final LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.actionButton;
            final Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            final View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }

            // This nested bind runs before recyclerView is checked. If a later lookup fails,
            // toolbarBinding is already built and is dropped when the exception is thrown. Any
            // failure inside LinearLabelBinding.bind surfaces before the outer checks finish.
            final LinearLabelBinding toolbarBinding = LinearLabelBinding.bind(toolbarView);
            id = R.id.detailsRecyclerView;
            final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.includedContent;
            final View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            // Same pattern as the toolbar: emptyView is wrapped before primaryText and
            // secondaryText are checked.
            final RootOnlyBinding emptyBinding = RootOnlyBinding.bind(emptyView);
            id = R.id.primaryText;
            final AppCompatTextView primaryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.secondaryText;
            final AppCompatTextView secondaryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            // All seven children are resolved here; the root cast to ConstraintLayout throws
            // ClassCastException if the layout's root is another type.
            return new DetailsBinding(
                (ConstraintLayout) rootView,
                headerLayout,
                actionButton,
                toolbarBinding,
                recyclerView,
                emptyBinding,
                primaryText,
                secondaryText
            );
        }
        // Example: with headerLayout, actionButton and toolbar found but detailsRecyclerView
        // missing, id was last set to R.id.detailsRecyclerView. That name is reported, and the two
        // text views are never searched.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
