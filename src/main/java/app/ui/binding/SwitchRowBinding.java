/*
 * Plain view binding for a row layout with an icon, a title, a subtitle, a frame, a container, a
 * chevron, a switch and a footer. inflate creates the row from R.layout.switchRowLayout,
 * optionally adds it to a parent, then hands the new view to bind. bind finds the eight children
 * in a fixed order, throws through missingId at the first one absent, and wraps everything in the
 * holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBindings;
import com.aldatix.R;

/**
 * Binding for the switch row layout.
 */
public final class SwitchRowBinding {
    private final RelativeLayout root;
    public final AppCompatImageView icon;
    public final AppCompatTextView title;
    public final FrameLayout frame;
    public final AppCompatTextView subtitle;
    public final LinearLayout container;
    public final AppCompatImageView chevron;
    public final SwitchCompat toggle;
    public final LinearLayout footer;

    /**
     * Private so instances come only from bind, after every child has passed its null check.
     */
    private SwitchRowBinding(RelativeLayout root, AppCompatImageView icon, AppCompatTextView title,
            FrameLayout frame, AppCompatTextView subtitle, LinearLayout container,
            AppCompatImageView chevron, SwitchCompat toggle, LinearLayout footer) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.frame = frame;
        this.subtitle = subtitle;
        this.container = container;
        this.chevron = chevron;
        this.toggle = toggle;
        this.footer = footer;
    }

    public static SwitchRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach set to false so inflate returns the row's own root rather than the
        // parent; parent still supplies the layout params for the row.
        View rootView = inflater.inflate(R.layout.switchRowLayout, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * rootView must be the row's RelativeLayout; the cast in the final return throws
     * ClassCastException only after all eight lookups have succeeded.
     */
    public static SwitchRowBinding bind(View rootView) {
        // The one id variable is reused so missingId names exactly the id that failed; a view of
        // the wrong class throws ClassCastException at the cast, before the null check.
        int id = R.id.rowIcon;
        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            throw missingId(rootView, id);
        }
        id = R.id.rowTitle;
        AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw missingId(rootView, id);
        }
        id = R.id.rowFrame;
        FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (frame == null) {
            throw missingId(rootView, id);
        }
        id = R.id.rowSubtitle;
        AppCompatTextView subtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitle == null) {
            throw missingId(rootView, id);
        }
        id = R.id.rowContainer;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            throw missingId(rootView, id);
        }
        id = R.id.rowChevron;
        AppCompatImageView chevron = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (chevron == null) {
            throw missingId(rootView, id);
        }
        id = R.id.rowToggle;
        SwitchCompat toggle = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
        if (toggle == null) {
            throw missingId(rootView, id);
        }
        id = R.id.rowFooter;
        LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (footer == null) {
            throw missingId(rootView, id);
        }
        return new SwitchRowBinding((RelativeLayout) rootView, icon, title, frame, subtitle, container, chevron, toggle, footer);
    }

    /**
     * Returned rather than thrown, so callers end each failed branch with throw missingId(...).
     */
    private static NullPointerException missingId(View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resourceName);
    }

}
