/*
 * Binds the scroll form layout, whose root must be a ScrollView, to its save button and two
 * section layouts. inflate builds and optionally attaches the tree, then bind checks the three
 * children by id in order. The root is cast only after all three are found, and the first missing
 * child raises a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.aldatix.R;

public final class ScrollFormBinding {
    private final ScrollView root;
    public final Button saveButton;
    public final LinearLayout firstSection;
    public final LinearLayout secondSection;

    private ScrollFormBinding(
            ScrollView root,
            Button saveButton,
            LinearLayout firstSection,
            LinearLayout secondSection) {
        this.root = root;
        this.saveButton = saveButton;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
    }

    public static ScrollFormBinding bind(View view) {
        int id;
        id = R.id.saveButton;
        Button saveButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (saveButton != null) {
            id = R.id.firstSection;
            LinearLayout firstSection = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (firstSection != null) {
                id = R.id.secondSection;
                LinearLayout secondSection = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (secondSection != null) {
                    // A root that is not a ScrollView throws ClassCastException here, after the
                    // children have already been found.
                    return new ScrollFormBinding((ScrollView) view, saveButton, firstSection, secondSection);
                }
            }
        }
        // Example: a missing secondSection leaves id at R.id.secondSection, so the message names
        // that id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ScrollFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScrollFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The form is inflated without attaching, so the form itself is returned, and it is added
        // to parent only when attach is true; a null parent with attach true fails at addView.
        View root = inflater.inflate(R.layout.scrollForm, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ScrollView getRoot() {
        return root;
    }
}
