/*
 * Binds a ConstraintLayout root to a no-result view, a list and a swipe-refresh layout, found by
 * id in that order. A NullPointerException names the first id that is missing; otherwise the views
 * are kept in final public fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aldatix.R;

import com.aldatix.libraries.ui.components.symbols.EdfComponentContentNoResult;

import androidx.viewbinding.ViewBindings;

/**
 * Built only through bind, because the constructor is private.
 */
public final class RefreshListBinding2 {
    /**
     * Holds the same object as root.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout root;

    public final EdfComponentContentNoResult noResult;

    public final RecyclerView list;

    public final SwipeRefreshLayout refresh;

    /**
     * Stores the arguments as given and performs no checks; the non-null guarantee comes from
     * bind.
     */
    private RefreshListBinding2(
            ConstraintLayout rootView,
            ConstraintLayout root,
            EdfComponentContentNoResult noResult,
            RecyclerView list,
            SwipeRefreshLayout refresh) {
        this.rootView = rootView;
        this.root = root;
        this.noResult = noResult;
        this.list = list;
        this.refresh = refresh;
    }

    /**
     * The root cast runs first, so a wrong root type throws ClassCastException before any lookup.
     * The list is found by R.id.refreshList.
     */
    public static RefreshListBinding2 bind(View rootView) {
        ConstraintLayout root = (ConstraintLayout) rootView;
        // The lookups run in the order noResult, list, refresh. If noResult is present but the
        // list is missing, viewId is R.id.refreshList when the throw runs.
        int viewId = R.id.noResult;
        EdfComponentContentNoResult noResult =
                ViewBindings.findChildViewById(rootView, viewId);
        if (noResult != null) {
            viewId = R.id.refreshList;
            RecyclerView list = ViewBindings.findChildViewById(rootView, viewId);
            if (list != null) {
                viewId = R.id.refresh;
                SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, viewId);
                if (refresh != null) {
                    return new RefreshListBinding2(root, root, noResult, list, refresh);
                }
            }
        }
        // viewId is the id of the lookup that returned null, expanded into its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
