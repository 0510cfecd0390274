/*
 * Binds the views of the appBarContainer layout. inflate creates the view tree under an optional
 * parent, and bind looks up the content frame, app bar and fragment host by id and keeps them in
 * final fields. Lookups run in a fixed order, and the first view not found stops binding with a
 * NullPointerException naming its resource id. The root view itself must be a RelativeLayout and
 * is exposed both as rootLayout and through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentContainerView;

import com.aldatix.R;

import com.aldatix.shared.views.EdafAppBar;

public final class AppBarContainerBinding {
    /**
     * Same object as rootLayout, because bind passes the cast root view for both constructor
     * parameters.
     */
    private final RelativeLayout root;
    public final FrameLayout contentFrame;
    public final EdafAppBar appBar;
    public final RelativeLayout rootLayout;
    public final FragmentContainerView fragmentHost;

    private AppBarContainerBinding(
            RelativeLayout root,
            FrameLayout contentFrame,
            EdafAppBar appBar,
            RelativeLayout rootLayout,
            FragmentContainerView fragmentHost) {
        this.root = root;
        this.contentFrame = contentFrame;
        this.appBar = appBar;
        this.rootLayout = rootLayout;
        this.fragmentHost = fragmentHost;
    }

    public static AppBarContainerBinding bind(View view) {
        int id;
        id = R.id.contentFrame;
        FrameLayout contentFrame = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (contentFrame != null) {
            id = R.id.appBar;
            EdafAppBar appBar = (EdafAppBar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (appBar != null) {
                // The root is cast only after both children are found, so a root of another type
                // throws ClassCastException here rather than a NullPointerException below.
                RelativeLayout rootLayout = (RelativeLayout) view;
                id = R.id.fragmentHost;
                FragmentContainerView fragmentHost = (FragmentContainerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (fragmentHost != null) {
                    return new AppBarContainerBinding(rootLayout, contentFrame, appBar, rootLayout, fragmentHost);
                }
            }
        }
        // Reached only when a lookup returned null, and id still holds that lookup's id; for
        // example, a missing app bar puts the resource name of R.id.appBar in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static AppBarContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppBarContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.appBarContainer, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
