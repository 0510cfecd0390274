/*
 * Binds R.layout.layoutScrollContent, rooted in a ConstraintLayout, to a placeholder view, a
 * nested header binding and a scroll view. bind looks up R.id.headerView and hands it to
 * OfferBinding.bind, so the header's own children are bound in the same call. Each of the three
 * lookups throws a NullPointerException naming its resource when the view is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aldatix.R;
import androidx.viewbinding.ViewBindings;

public final class ScrollContentBinding {
    private final ConstraintLayout rootView;
    public final View placeholderView;
    /**
     * Holds the binding built by OfferBinding.bind from the view at R.id.headerView, not the view
     * itself.
     */
    public final OfferBinding headerBinding;
    public final ScrollView scrollView;

    private ScrollContentBinding(
            ConstraintLayout rootView,
            View placeholderView,
            OfferBinding headerBinding,
            ScrollView scrollView) {
        this.rootView = rootView;
        this.placeholderView = placeholderView;
        this.headerBinding = headerBinding;
        this.scrollView = scrollView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ScrollContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScrollContentBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layoutScrollContent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScrollContentBinding bind(View rootView) {
        int id = R.id.placeholderView;
        // Kept as a plain View with no cast, so any view type is accepted here.
        View placeholderView = ViewBindings.findChildViewById(rootView, id);
        if (placeholderView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.headerView;
        View headerView = ViewBindings.findChildViewById(rootView, id);
        // Checked before OfferBinding.bind is called, so that method only receives a view that was
        // found.
        if (headerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Any exception from OfferBinding.bind propagates out of this method before scrollView is
        // searched.
        OfferBinding headerBinding = OfferBinding.bind(headerView);
        id = R.id.scrollView;
        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new ScrollContentBinding(
                (ConstraintLayout) rootView,
                placeholderView,
                headerBinding,
                scrollView);
    }
}
