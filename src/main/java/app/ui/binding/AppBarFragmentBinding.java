/*
 * Binds R.layout.layoutAppBarFragment, rooted in a RelativeLayout, to a frame container, an app
 * bar and a fragment container. The inflate overloads inflate, optionally attach, then call bind.
 * bind searches frameContainer, then appBar, then fragmentContainer, and throws a
 * NullPointerException naming the resource of the first one not found. contentLayout is not
 * searched; it is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentContainerView;

import com.aldatix.R;
import androidx.viewbinding.ViewBindings;

import com.aldatix.shared.views.EdafAppBar;

public final class AppBarFragmentBinding {
    private final RelativeLayout rootView;
    public final FrameLayout frameContainer;
    public final EdafAppBar appBar;
    /**
     * Refers to the same view as getRoot(), so changes made through either affect one object.
     */
    public final RelativeLayout contentLayout;
    public final FragmentContainerView fragmentContainer;

    private AppBarFragmentBinding(
            RelativeLayout rootView,
            FrameLayout frameContainer,
            EdafAppBar appBar,
            RelativeLayout contentLayout,
            FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.fragmentContainer = fragmentContainer;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static AppBarFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppBarFragmentBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layoutAppBarFragment, parent, false);
        if (attachToParent) {
            // A non-null parent is required here, since addView is called on it when
            // attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppBarFragmentBinding bind(View rootView) {
        int id = R.id.frameContainer;
        FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (frameContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.appBar;
        EdafAppBar appBar = (EdafAppBar) ViewBindings.findChildViewById(rootView, id);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Cast of the root, done after appBar is found and before fragmentContainer is searched; a
        // root of another type throws ClassCastException at this point.
        RelativeLayout contentLayout = (RelativeLayout) rootView;
        id = R.id.fragmentContainer;
        FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root is cast a second time here; it is the same object passed as contentLayout.
        return new AppBarFragmentBinding(
                (RelativeLayout) rootView,
                frameContainer,
                appBar,
                contentLayout,
                fragmentContainer);
    }
}
