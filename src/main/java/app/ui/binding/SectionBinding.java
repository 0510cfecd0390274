/*
 * Binds a LinearLayout section, made of a list and a title, from an existing view or from a fresh
 * inflation of R.layout.sectionLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatix.R;

import androidx.viewbinding.ViewBindings;

public final class SectionBinding {
    private final LinearLayout rootView;

    public final RecyclerView list;

    public final TextView title;

    private SectionBinding(
            LinearLayout rootView,
            RecyclerView list,
            TextView title) {
        this.rootView = rootView;
        this.list = list;
        this.title = title;
    }

    /**
     * Looks up sectionList, then title. The LinearLayout cast happens only after both are found,
     * so a missing child is reported before a wrong root type would be detected.
     */
    public static SectionBinding bind(View rootView) {
        int viewId = R.id.sectionList;
        RecyclerView list = ViewBindings.findChildViewById(rootView, viewId);
        if (list != null) {
            viewId = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, viewId);
            if (title != null) {
                return new SectionBinding((LinearLayout) rootView, list, title);
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without attaching and then calls addView, so parent must be non-null whenever
     * attachToParent is true, or addView throws a NullPointerException.
     */
    public static SectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sectionLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root passed to bind.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
