/*
 * Plain view binding for a result list layout with an included header, an icon, an empty-state
 * view, a list, a label and a footer. bind casts the root first, then finds the header view and
 * wraps it in its own RootOnlyBinding. It then looks up the other five children in order and fails
 * through missingId at the first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatix.libraries.ui.components.symbols.EdfComponentContentNoResult;

import androidx.viewbinding.ViewBindings;
import app.binding.RootOnlyBinding;
import com.aldatix.R;

/**
 * Binding for the result list layout.
 */
public final class ResultListBinding {
    private final ConstraintLayout root;
    public final ConstraintLayout contentRoot;
    public final RootOnlyBinding includedHeader;
    public final AppCompatImageView icon;
    public final EdfComponentContentNoResult emptyState;
    public final RecyclerView list;
    public final AppCompatTextView label;
    public final RelativeLayout footer;

    private ResultListBinding(ConstraintLayout root, ConstraintLayout contentRoot,
            RootOnlyBinding includedHeader, AppCompatImageView icon,
            EdfComponentContentNoResult emptyState, RecyclerView list,
            AppCompatTextView label, RelativeLayout footer) {
        this.root = root;
        this.contentRoot = contentRoot;
        this.includedHeader = includedHeader;
        this.icon = icon;
        this.emptyState = emptyState;
        this.list = list;
        this.label = label;
        this.footer = footer;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ResultListBinding bind(View rootView) {
        // Cast before any lookup, so a root of the wrong type fails with ClassCastException ahead
        // of any missing-id error.
        ConstraintLayout contentRoot = (ConstraintLayout) rootView;
        int id = R.id.includedHeader;
        // Kept as a plain View because it is handed to RootOnlyBinding.bind rather than stored;
        // despite its name, contentRootView is the header, not contentRoot.
        View contentRootView = ViewBindings.findChildViewById(rootView, id);
        if (contentRootView == null) {
            throw missingId(rootView, id);
        }
        // The nested binding is built only after the null check, so RootOnlyBinding.bind never
        // receives null from here.
        RootOnlyBinding includedHeader = RootOnlyBinding.bind(contentRootView);
        id = R.id.resultIcon;
        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            throw missingId(rootView, id);
        }
        id = R.id.emptyState;
        EdfComponentContentNoResult emptyState = (EdfComponentContentNoResult) ViewBindings.findChildViewById(rootView, id);
        if (emptyState == null) {
            throw missingId(rootView, id);
        }
        id = R.id.resultList;
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            throw missingId(rootView, id);
        }
        id = R.id.resultLabel;
        AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            throw missingId(rootView, id);
        }
        id = R.id.resultFooter;
        RelativeLayout footer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (footer == null) {
            throw missingId(rootView, id);
        }
        // contentRoot is passed for both root and contentRoot, so getRoot and the public field
        // give the same view.
        return new ResultListBinding(contentRoot, contentRoot,
                includedHeader, icon, emptyState, list, label, footer);
    }

    /**
     * Returned, not thrown, so each caller can write throw missingId(...) as one statement.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resourceName);
    }

}
