/*
 * Plain view binding for a bar layout with a header, a toolbar, two icons, content, a footer, a
 * tab scroller and two text lines. bind searches the given root for nine views by id in a fixed
 * order. At the first one absent it throws a NullPointerException naming that id's resource, and
 * only when all are found does it build the holder. The root, cast to LinearLayout, is kept
 * privately behind getRoot and is also handed out as bottomContainer.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;
import com.aldatix.R;

public final class FilterBarBinding {
    /**
     * Private and read through getRoot; it is the same object as bottomContainer.
     */
    private final LinearLayout root;
    public final LinearLayout headerContainer;
    public final RelativeLayout toolbar;
    public final AppCompatImageView iconStart;
    public final AppCompatImageView iconEnd;
    public final LinearLayout contentContainer;
    public final LinearLayout footerContainer;
    public final HorizontalScrollView tabScroll;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    /**
     * Holds the root view itself, so it is never looked up by id.
     */
    public final LinearLayout bottomContainer;

    /**
     * Private so instances come only from bind, which has already checked every argument for null.
     */
    private FilterBarBinding(LinearLayout root, LinearLayout headerContainer, RelativeLayout toolbar,
            AppCompatImageView iconStart, AppCompatImageView iconEnd, LinearLayout contentContainer,
            LinearLayout footerContainer, HorizontalScrollView tabScroll, AppCompatTextView titleText,
            AppCompatTextView subtitleText, LinearLayout bottomContainer) {
        this.root = root;
        this.headerContainer = headerContainer;
        this.toolbar = toolbar;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.contentContainer = contentContainer;
        this.footerContainer = footerContainer;
        this.tabScroll = tabScroll;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bottomContainer = bottomContainer;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * view must be the layout's root LinearLayout; otherwise the cast near the end throws
     * ClassCastException, and only after all nine lookups have passed.
     */
    public static FilterBarBinding bind(View view) {
        // id is reassigned inside each lookup call, so when a check fails it still holds the id
        // just searched for, and getResourceName turns that id into the name shown in the message.
        int id = 0;
        // The cast runs before the null check, so a view found with this id but of another class
        // throws ClassCastException instead.
        LinearLayout headerContainer = (LinearLayout) ViewBindings.findChildViewById(view, id = R.id.headerContainer);
        if (headerContainer == null) {
            // The resource name is looked up only on failure, so a successful bind does no
            // resource lookups.
            String missing = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }
        RelativeLayout toolbar = (RelativeLayout) ViewBindings.findChildViewById(view, id = R.id.toolbar);
        if (toolbar == null) {
            String missing = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }
        AppCompatImageView iconStart = (AppCompatImageView) ViewBindings.findChildViewById(view, id = R.id.iconStart);
        if (iconStart == null) {
            String missing = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }
        AppCompatImageView iconEnd = (AppCompatImageView) ViewBindings.findChildViewById(view, id = R.id.iconEnd);
        if (iconEnd == null) {
            String missing = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }
        LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(view, id = R.id.contentContainer);
        if (contentContainer == null) {
            String missing = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }
        LinearLayout footerContainer = (LinearLayout) ViewBindings.findChildViewById(view, id = R.id.footerContainer);
        if (footerContainer == null) {
            String missing = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }
        HorizontalScrollView tabScroll = (HorizontalScrollView) ViewBindings.findChildViewById(view, id = R.id.tabScroll);
        if (tabScroll == null) {
            String missing = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id = R.id.titleText);
        if (titleText == null) {
            String missing = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }
        AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id = R.id.subtitleText);
        if (subtitleText == null) {
            String missing = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }
        // Cast last, after every child has been found; root is then passed twice, once as the root
        // and once as bottomContainer.
        LinearLayout root = (LinearLayout) view;
        return new FilterBarBinding(root, headerContainer, toolbar, iconStart, iconEnd,
                contentContainer, footerContainer, tabScroll, titleText, subtitleText, root);
    }

}
