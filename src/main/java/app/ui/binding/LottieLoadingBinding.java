/*
 * Binds R.layout.layoutLottieLoading, rooted in a RelativeLayout, to six child views: a Lottie
 * animation view, a container, a message text, a content-loading progress bar, a nested scroll
 * view and a title. The inflate overloads inflate the layout, attach it only when asked, and call
 * bind. bind searches the IDs in a fixed order and throws a NullPointerException naming the first
 * one it cannot find, so all six child fields are non-null in any returned binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.aldatix.shared.views.TranslatableTextView;

import com.aldatix.R;
import androidx.viewbinding.ViewBindings;

public final class LottieLoadingBinding {
    /**
     * Cast from the View passed to bind only when the constructor is called, after every child was
     * found.
     */
    private final RelativeLayout rootView;
    public final LottieAnimationView animationView;
    public final LinearLayout containerLayout;
    public final TextView messageText;
    public final ContentLoadingProgressBar progressIndicator;
    /**
     * Filled from R.id.nestedScrollView, so the layout must use a NestedScrollView rather than a
     * plain ScrollView at that ID.
     */
    public final NestedScrollView scrollView;
    public final TranslatableTextView titleText;

    private LottieLoadingBinding(
            RelativeLayout rootView,
            LottieAnimationView animationView,
            LinearLayout containerLayout,
            TextView messageText,
            ContentLoadingProgressBar progressIndicator,
            NestedScrollView scrollView,
            TranslatableTextView titleText) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.containerLayout = containerLayout;
        this.messageText = messageText;
        this.progressIndicator = progressIndicator;
        this.scrollView = scrollView;
        this.titleText = titleText;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static LottieLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LottieLoadingBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // The parent is given only for layout params; attachToRoot is false, so the addView below
        // is the one place the view joins the parent.
        View root = inflater.inflate(R.layout.layoutLottieLoading, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static LottieLoadingBinding bind(View rootView) {
        int id = R.id.animationView;
        // Cast to LottieAnimationView; any other view type at R.id.animationView throws
        // ClassCastException.
        LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
        if (animationView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.containerLayout;
        LinearLayout containerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (containerLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // messageText is found through R.id.loadingText and titleText through
        // R.id.loadingTitle. Callers use the field names, which differ from the ID names.
        id = R.id.loadingText;
        // Plain TextView cast, so any TextView subclass at R.id.loadingText is accepted.
        TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.progressIndicator;
        // ContentLoadingProgressBar extends ProgressBar, but a plain ProgressBar at
        // R.id.progressIndicator would fail this cast.
        ContentLoadingProgressBar progressIndicator = (ContentLoadingProgressBar)
                ViewBindings.findChildViewById(rootView, id);
        if (progressIndicator == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.nestedScrollView;
        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.loadingTitle;
        // Unlike messageText, this must be a TranslatableTextView.
        TranslatableTextView titleText = (TranslatableTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root cast happens only here, so a root that is not a RelativeLayout throws
        // ClassCastException after all six lookups pass.
        return new LottieLoadingBinding(
                (RelativeLayout) rootView,
                animationView,
                containerLayout,
                messageText,
                progressIndicator,
                scrollView,
                titleText);
    }
}
