/*
 * Binds a RelativeLayout-rooted row to an icon, a badge image, a content LinearLayout, a
 * SwitchCompat toggle and two text views. bind resolves children by ID in nested order. container
 * is taken from the root itself rather than looked up. bind throws a single NullPointerException
 * naming the first missing ID. inflate builds the tree from the switchRow layout before calling
 * bind.
 */
package app.binding;

import com.aldatix.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

public final class SwitchRowBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatImageView badgeView;

    /**
     * Same view as the private root; bind assigns it by casting rootView instead of searching for
     * an ID.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final SwitchCompat toggle;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final AppCompatTextView subtitleView;

    /**
     * Private; bind is the only caller and has null-checked every view it passes.
     */
    private SwitchRowBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView iconView,
                             @NonNull AppCompatImageView badgeView, @NonNull RelativeLayout container,
                             @NonNull LinearLayout contentLayout, @NonNull SwitchCompat toggle,
                             @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView subtitleView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.container = container;
        this.contentLayout = contentLayout;
        this.toggle = toggle;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @NonNull
    public static SwitchRowBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.iconView;
        AppCompatImageView iconView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (iconView != null) {
            id = R.id.badge;
            AppCompatImageView badgeView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (badgeView != null) {
                // This cast runs between lookups, after iconView and badge are found. A root that
                // is not a RelativeLayout therefore throws ClassCastException before contentLayout
                // is searched.
                RelativeLayout container = (RelativeLayout) rootView;
                id = R.id.contentLayout;
                LinearLayout contentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (contentLayout != null) {
                    id = R.id.toggle;
                    SwitchCompat toggle = (SwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (toggle != null) {
                        // titleView comes from the switchTitle ID and subtitleView from the
                        // generic text ID.
                        id = R.id.switchTitle;
                        AppCompatTextView titleView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (titleView != null) {
                            id = R.id.text;
                            AppCompatTextView subtitleView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (subtitleView != null) {
                                // rootView is cast again here. Both casts yield the same object,
                                // which fills both rootView and container.
                                return new SwitchRowBinding((RelativeLayout) rootView, iconView, badgeView,
                                        container, contentLayout, toggle, titleView, subtitleView);
                            }
                        }
                    }
                }
            }
        }
        // With icon, badge and contentLayout found but no toggle, id is R.id.toggle when this
        // runs, and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the row root, not parent, is what bind receives. Any attaching
        // happens just below, before the children are checked.
        View root = inflater.inflate(R.layout.switchRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
