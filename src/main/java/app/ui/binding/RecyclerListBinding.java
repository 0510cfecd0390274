/*
 * Inflates or binds a RelativeLayout root that holds a RecyclerView. Only the recycler is looked
 * up by id; contentLayout is the root itself, so both fields refer to one view. inflate uses no
 * parent, and inflateWithGroup can add the view to a parent before binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatix.R;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding {
    public final RelativeLayout contentLayout;
    public final RecyclerView recyclerView;
    private final RelativeLayout rootView;
    private RecyclerListBinding(RelativeLayout rootView, RelativeLayout contentLayout, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
    }

    public static RecyclerListBinding inflate(LayoutInflater inflater) {
        return inflateWithGroup(inflater, null, false);
    }

    /**
     * When attach is true, parent must be non-null, because addView is called on it.
     */
    public static RecyclerListBinding inflateWithGroup(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.recyclerList, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RecyclerListBinding bind(View view) {
        int id = R.id.listRecycler;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            // The root is passed twice, so rootView and contentLayout alias one view; a change
            // made through either field affects both.
            return new RecyclerListBinding((RelativeLayout) view, (RelativeLayout) view, recyclerView);
        }
        String missingId;
        // Reached only when listRecycler is absent; the message names that id.
        missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    public RelativeLayout getRoot() {
        return rootView;
    }
}
