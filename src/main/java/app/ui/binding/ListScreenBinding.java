/*
 * Binds a CoordinatorLayout screen to typed references. bind casts the given root, then looks up
 * eight required children in a fixed order, and hands the header, toolbar and footer views to the
 * bind methods of their own binding classes. The local viewId is set to each id before its lookup,
 * so when any lookup returns null, control falls out of the nesting and a NullPointerException
 * names that id. Only when all eight are found is the private constructor called, and the
 * resulting object just holds the references.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatix.R;

import com.aldatix.libraries.ui.components.symbols.EdfComponentContentNoResult;

import androidx.viewbinding.ViewBindings;
import bannerbinding.AppBarBinding;

/**
 * Holds final references to views found once under a single root; callers can get an instance only
 * through bind, because the constructor is private.
 */
public final class ListScreenBinding {
    /**
     * The root itself; bind passes the same cast object here and to coordinator, so both fields
     * refer to one view.
     */
    private final CoordinatorLayout rootView;

    public final CoordinatorLayout coordinator;

    /**
     * Holds the binding built from the R.id.header view by AppBarBinding.bind, not the raw view.
     */
    public final AppBarBinding header;

    public final LinearLayout contentLayout;

    public final EdfComponentContentNoResult noResult;

    public final ProgressBar progress;

    public final HorizontalScrollView scroll;

    /**
     * Found under R.id.itemsList, an id that does not match the field name.
     */
    public final RecyclerView list;

    /**
     * Holds the binding built by FilterBarBinding.bind from the view with id R.id.toolbar.
     */
    public final FilterBarBinding toolbar;

    /**
     * Holds the binding built by EmptyStateBinding.bind from the view with id R.id.footer.
     */
    public final EmptyStateBinding footer;

    private ListScreenBinding(
            CoordinatorLayout rootView,
            CoordinatorLayout coordinator,
            AppBarBinding header,
            LinearLayout contentLayout,
            EdfComponentContentNoResult noResult,
            ProgressBar progress,
            HorizontalScrollView scroll,
            RecyclerView list,
            FilterBarBinding toolbar,
            EmptyStateBinding footer) {
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.header = header;
        this.contentLayout = contentLayout;
        this.noResult = noResult;
        this.progress = progress;
        this.scroll = scroll;
        this.list = list;
        this.toolbar = toolbar;
        this.footer = footer;
    }

    /**
     * Requires rootView to be a CoordinatorLayout; the cast on the first line throws
     * ClassCastException for any other type before a child is looked up. Each lookup sets viewId
     * first, so the throw at the end names the first missing id. For example, with header and
     * contentLayout present but noResult absent, viewId is R.id.noResult when control falls
     * through.
     */
    public static ListScreenBinding bind(View rootView) {
        CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
        int viewId = R.id.header;
        // findChildViewById returns null rather than throwing when no child carries the id, and
        // that null is what lets the nested checks report the missing view.
        View header = ViewBindings.findChildViewById(rootView, viewId);
        if (header != null) {
            // The header binding is built before contentLayout is looked up, so it is created even
            // when a later lookup fails.
            AppBarBinding headerBinding = AppBarBinding.bind(header);
            viewId = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, viewId);
            if (contentLayout != null) {
                viewId = R.id.noResult;
                EdfComponentContentNoResult noResult =
                        ViewBindings.findChildViewById(rootView, viewId);
                if (noResult != null) {
                    viewId = R.id.progress;
                    ProgressBar progress = ViewBindings.findChildViewById(rootView, viewId);
                    if (progress != null) {
                        viewId = R.id.scroll;
                        HorizontalScrollView scroll = ViewBindings.findChildViewById(rootView, viewId);
                        if (scroll != null) {
                            viewId = R.id.itemsList;
                            RecyclerView list = ViewBindings.findChildViewById(rootView, viewId);
                            if (list != null) {
                                viewId = R.id.toolbar;
                                View toolbar = ViewBindings.findChildViewById(rootView, viewId);
                                if (toolbar != null) {
                                    FilterBarBinding toolbarBinding = FilterBarBinding.bind(toolbar);
                                    viewId = R.id.footer;
                                    View footer = ViewBindings.findChildViewById(rootView, viewId);
                                    if (footer != null) {
                                        EmptyStateBinding footerBinding = EmptyStateBinding.bind(footer);
                                        // The cast root is passed twice, filling both rootView and
                                        // coordinator.
                                        return new ListScreenBinding(
                                                coordinator,
                                                coordinator,
                                                headerBinding,
                                                contentLayout,
                                                noResult,
                                                progress,
                                                scroll,
                                                list,
                                                toolbarBinding,
                                                footerBinding);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; viewId still holds that lookup's id, and
        // getResourceName expands it into the full resource name for the message.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
