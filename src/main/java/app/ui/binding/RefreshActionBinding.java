/*
 * Binds a ConstraintLayout that holds a no-result view, an action layout, a list and a
 * swipe-refresh layout, looking up the four children by id in that order. The first id that finds
 * nothing is named in a NullPointerException; otherwise the found views are stored in final public
 * fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aldatix.R;

import com.aldatix.libraries.ui.components.symbols.EdfActionLayout;
import com.aldatix.libraries.ui.components.symbols.EdfComponentContentNoResult;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class RefreshActionBinding {
    /**
     * bind sets this to the same object as root.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout root;

    public final EdfComponentContentNoResult noResult;

    public final EdfActionLayout action;

    /**
     * Found by R.id.actionList.
     */
    public final RecyclerView list;

    public final SwipeRefreshLayout refresh;

    private RefreshActionBinding(
            ConstraintLayout rootView,
            ConstraintLayout root,
            EdfComponentContentNoResult noResult,
            EdfActionLayout action,
            RecyclerView list,
            SwipeRefreshLayout refresh) {
        this.rootView = rootView;
        this.root = root;
        this.noResult = noResult;
        this.action = action;
        this.list = list;
        this.refresh = refresh;
    }

    /**
     * The ConstraintLayout cast runs before any lookup, so a root of another type fails with
     * ClassCastException. If action is missing, viewId has just been set to R.id.action, and that
     * name is reported.
     */
    public static RefreshActionBinding bind(View rootView) {
        ConstraintLayout root = (ConstraintLayout) rootView;
        int viewId = R.id.actionNoResult;
        EdfComponentContentNoResult noResult =
                ViewBindings.findChildViewById(rootView, viewId);
        if (noResult != null) {
            viewId = R.id.action;
            EdfActionLayout action = ViewBindings.findChildViewById(rootView, viewId);
            if (action != null) {
                viewId = R.id.actionList;
                RecyclerView list = ViewBindings.findChildViewById(rootView, viewId);
                if (list != null) {
                    viewId = R.id.refresh;
                    SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, viewId);
                    if (refresh != null) {
                        // Reached only after all four lookups returned non-null views, so every
                        // field of the new instance is set.
                        return new RefreshActionBinding(
                                root,
                                root,
                                noResult,
                                action,
                                list,
                                refresh);
                    }
                }
            }
        }
        // viewId here is the id of the failed lookup and never an earlier one, because each
        // assignment comes before its lookup.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
