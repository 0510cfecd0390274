/*
 * Binds a list layout rooted at a RelativeLayout that holds an action layout, a no-result view, a
 * RecyclerView and a SwipeRefreshLayout. bind resolves the four children in that order under the
 * given root and casts the root only after all are found. There is no inflate here, so the caller
 * supplies an already inflated tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aldatix.R;
import androidx.viewbinding.ViewBindings;
import com.aldatix.libraries.ui.components.symbols.EdfActionLayout;
import com.aldatix.libraries.ui.components.symbols.EdfComponentContentNoResult;

public final class RefreshListBinding {
    private final RelativeLayout rootLayout;

    public final EdfActionLayout actionLayout;
    public final EdfComponentContentNoResult noResultView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;

    private RefreshListBinding(
        final RelativeLayout rootLayout,
        final EdfActionLayout actionLayout,
        final EdfComponentContentNoResult noResultView,
        final RecyclerView recyclerView,
        final SwipeRefreshLayout refreshLayout
    ) {
        this.rootLayout = rootLayout;
        this.actionLayout = actionLayout;
        this.noResultView = noResultView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public static RefreshListBinding bind(final View rootView) {
        int id;
        // id is set before each lookup, so the code after this block can name the first missing
        // view. Example: a tree lacking refreshNoResultView breaks with id equal to
        // R.id.refreshNoResultView, and the list and refresh layout are never searched.
        missingId: {
            id = R.id.refreshActionLayout;
            final EdfActionLayout actionLayout = (EdfActionLayout) ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.refreshNoResultView;
            final EdfComponentContentNoResult noResultView = (EdfComponentContentNoResult) ViewBindings.findChildViewById(rootView, id);
            if (noResultView == null) {
                break missingId;
            }

            // Uses the unprefixed R.id.recyclerView, the same constant ActionListBinding uses,
            // while its sibling lookups use refresh-prefixed IDs.
            id = R.id.recyclerView;
            final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            // Found by ID from the root like the other views, so the binding does not require
            // recyclerView to sit inside refreshLayout.
            final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here, after all four
            // lookups have passed.
            return new RefreshListBinding(
                (RelativeLayout) rootView,
                actionLayout,
                noResultView,
                recyclerView,
                refreshLayout
            );
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
