/*
 * Binds R.layout.layoutAppBarContainer, whose root must be a RelativeLayout, to its app bar and
 * fragment container. inflate inflates the layout, attaches it only when asked, and calls bind.
 * bind throws a NullPointerException naming the ID's resource when either child is missing, so
 * both fields are non-null in any returned binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentContainerView;

import com.aldatix.R;
import androidx.viewbinding.ViewBindings;

import com.aldatix.shared.views.EdafAppBar;

public final class AppBarContainerBinding2 {
    private final RelativeLayout rootView;
    public final EdafAppBar appBar;
    /**
     * Always the same object as the root; bind fills it by casting rather than by a lookup.
     */
    public final RelativeLayout contentLayout;
    public final FragmentContainerView fragmentContainer;

    private AppBarContainerBinding2(
            RelativeLayout rootView,
            EdafAppBar appBar,
            RelativeLayout contentLayout,
            FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.fragmentContainer = fragmentContainer;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static AppBarContainerBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppBarContainerBinding2 inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params for the parent
        // without adding it; addView below does the adding.
        View root = inflater.inflate(R.layout.layoutAppBarContainer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppBarContainerBinding2 bind(View rootView) {
        int id = R.id.appBar;
        EdafAppBar appBar = (EdafAppBar) ViewBindings.findChildViewById(rootView, id);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // This cast runs between the two lookups, so a root that is not a RelativeLayout throws
        // ClassCastException before fragmentContainer is searched.
        RelativeLayout contentLayout = (RelativeLayout) rootView;
        id = R.id.fragmentContainer;
        FragmentContainerView fragmentContainer = (FragmentContainerView)
                ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new AppBarContainerBinding2(
                (RelativeLayout) rootView,
                appBar,
                contentLayout,
                fragmentContainer);
    }
}
