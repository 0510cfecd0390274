/*
 * Wraps an app bar layout whose root is an AppBarLayout, resolving its required child views once
 * by resource ID and exposing them as final fields. bind casts the given root and looks up each
 * child in a fixed order. It throws as soon as one lookup fails, so any binding it returns holds
 * every view. The root is stored twice: privately for getRoot and publicly as appBar.
 */
package app.binding;

import com.aldatix.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class AppBarBinding {
    /**
     * Same object as appBar; it is reached only through getRoot.
     */
    @NonNull
    private final AppBarLayout rootView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final AppCompatImageView backdropImage;
    @NonNull
    public final AppCompatImageView logoImage;
    /**
     * Resolved from the inputLayout ID, not a topSection ID, so the layout must keep that ID on
     * this LinearLayout.
     */
    @NonNull
    public final LinearLayout topSection;
    @NonNull
    public final LinearLayout bottomSection;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final AppCompatTextView titleView;

    /**
     * Private so instances come only from bind, which has already checked every argument for null.
     */
    private AppBarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar, @NonNull AppCompatImageView backdropImage, @NonNull AppCompatImageView logoImage, @NonNull LinearLayout topSection, @NonNull LinearLayout bottomSection, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull AppCompatTextView titleView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.backdropImage = backdropImage;
        this.logoImage = logoImage;
        this.topSection = topSection;
        this.bottomSection = bottomSection;
        this.collapsingToolbar = collapsingToolbar;
        this.titleView = titleView;
    }

    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarBinding bind(@NonNull View rootView) {
        // The root is cast first, so a root that is not an AppBarLayout fails with
        // ClassCastException before any child lookup runs.
        AppBarLayout appBar = (AppBarLayout) rootView;
        // Reassigned before each lookup so the exception message can name the resource whose
        // lookup just failed.
        int viewId;

        viewId = R.id.backdropImage;
        // findChildViewById searches the views under rootView and returns null when none has the
        // ID. The cast then fails only if the view found has another class.
        AppCompatImageView backdropImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
        if (backdropImage == null) {
            // Each check throws at once. For a layout lacking both logoImage and toolbarTitle, the
            // message names logoImage, the earlier lookup. getResourceName supplies the full
            // resource name for the ID.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.logoImage;
        AppCompatImageView logoImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
        if (logoImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.inputLayout;
        LinearLayout topSection = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
        if (topSection == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.bottomSection;
        LinearLayout bottomSection = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
        if (bottomSection == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.collapsingToolbar;
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
        if (collapsingToolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.toolbarTitle;
        AppCompatTextView titleView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        // appBar is passed twice, filling both rootView and appBar with the same view.
        return new AppBarBinding(appBar, appBar, backdropImage, logoImage, topSection, bottomSection, collapsingToolbar, titleView);
    }
}
