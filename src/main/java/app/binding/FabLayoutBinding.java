/*
 * Binds a ConstraintLayout-rooted layout holding a floating action button and a footer
 * LinearLayout. bind looks up the button, then the footer, and uses the root itself as
 * contentLayout, so contentLayout and the private root are the same view. inflate builds the tree
 * from the fabLayout layout before binding.
 */
package app.binding;

import com.aldatix.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabLayoutBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout footerLayout;

    private FabLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FloatingActionButton fab,
                            @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout footerLayout) {
        this.rootView = rootView;
        this.fab = fab;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
    }

    @NonNull
    public static FabLayoutBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.fab;
        FloatingActionButton fab = (FloatingActionButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (fab != null) {
            // contentLayout is not looked up by ID. It is the root cast, done after the fab is
            // found, so a root that is not a ConstraintLayout throws ClassCastException here.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            id = R.id.footerLayout;
            LinearLayout footerLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (footerLayout != null) {
                // contentLayout fills both the root and contentLayout parameters.
                return new FabLayoutBinding(contentLayout, fab, contentLayout, footerLayout);
            }
        }
        // If fab is missing, id is R.id.fab. If only the footer is missing, it is
        // R.id.footerLayout.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static FabLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fabLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
