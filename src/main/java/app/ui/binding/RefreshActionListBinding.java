/*
 * Binds a ConstraintLayout root to its no-result view, action layout, list and swipe-refresh
 * layout, found by id in that order. If a child is absent, a NullPointerException names the first
 * id that found nothing.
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
 * Only bind creates instances, since the constructor is private; all fields are final.
 */
public final class RefreshActionListBinding {
    /**
     * Receives the same object as root.
     */
    private final ConstraintLayout rootView;

	public final ConstraintLayout root;

    public final EdfComponentContentNoResult noResult;

    public final EdfActionLayout action;

    /**
     * Looked up by R.id.actionList.
     */
    public final RecyclerView list;

    public final SwipeRefreshLayout refresh;

    private RefreshActionListBinding(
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
     * The cast to ConstraintLayout comes first, so a wrong root type throws ClassCastException
     * before any child is searched. With noResult and action present but the list absent, viewId
     * is R.id.actionList when the nesting is left.
     */
    public static RefreshActionListBinding bind(View rootView) {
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
                        // The root is passed for both rootView and root.
                        return new RefreshActionListBinding(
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
        // Runs only after a null lookup; viewId still holds the id of that lookup, and the message
        // carries its full resource name.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
