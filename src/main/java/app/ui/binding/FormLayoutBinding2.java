/*
 * Binds R.layout.layoutFormLayout, rooted in a LinearLayout, to sixteen child views. The inflate
 * overloads inflate the layout, attach it only when asked, and pass the root to bind. bind walks
 * the IDs in a fixed order inside nested else branches, so each lookup runs only after the
 * previous required view was found. The first missing one throws a NullPointerException naming its
 * resource. iconImage and statusImage are never checked, so they are the only fields that may be
 * null in a returned binding; the other fourteen are always non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.aldatix.R;
import androidx.viewbinding.ViewBindings;

import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel;
import com.aldatix.shared.views.TranslatableTextView;

public final class FormLayoutBinding2 {
    /**
     * Stored as a LinearLayout; bind casts the view to that type only at the very end, after every
     * child lookup has succeeded.
     */
    private final LinearLayout rootView;
    public final LinearLayout headerLayout;
    public final AppCompatTextView titleText;
    public final TranslatableTextView subtitleText;
    public final Button actionButton;
    public final SwitchCompat switchToggle;
    public final EdfInputWithoutLabel firstInput;
    public final EdfInputWithoutLabel secondInput;
    public final LinearLayout bodyLayout;
    public final ImageView iconImage;
    public final ProgressBar progressBar;
    public final ImageView statusImage;
    public final AppCompatTextView messageText;
    public final AppCompatTextView detailText;
    public final TranslatableTextView footerText;
    public final AppCompatTextView captionText;
    public final TranslatableTextView hintText;

    /**
     * Several parameters share a type (two EdfInputWithoutLabel, four AppCompatTextView, three
     * TranslatableTextView, two ImageView), so the compiler cannot catch arguments passed in the
     * wrong order; bind must list them exactly in this sequence.
     */
    private FormLayoutBinding2(
            LinearLayout rootView,
            LinearLayout headerLayout,
            AppCompatTextView titleText,
            TranslatableTextView subtitleText,
            Button actionButton,
            SwitchCompat switchToggle,
            EdfInputWithoutLabel firstInput,
            EdfInputWithoutLabel secondInput,
            LinearLayout bodyLayout,
            ImageView iconImage,
            ProgressBar progressBar,
            ImageView statusImage,
            AppCompatTextView messageText,
            AppCompatTextView detailText,
            TranslatableTextView footerText,
            AppCompatTextView captionText,
            TranslatableTextView hintText) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.switchToggle = switchToggle;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.bodyLayout = bodyLayout;
        this.iconImage = iconImage;
        this.progressBar = progressBar;
        this.statusImage = statusImage;
        this.messageText = messageText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.captionText = captionText;
        this.hintText = hintText;
    }

    /**
     * Returns the same LinearLayout that was passed to bind.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FormLayoutBinding2 inflate(LayoutInflater inflater) {
        // The null cast only gives the argument the ViewGroup type; the call still lands on the
        // three-argument overload with no parent and no attaching.
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static FormLayoutBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here; the view is added by addView below, and only
        // when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layoutFormLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static FormLayoutBinding2 bind(View rootView) {
        // id is reassigned before each lookup so the exception message names the ID that just
        // failed.
        int id = R.id.headerLayout;
        LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (headerLayout == null) {
            // getResourceName yields the package:id/name form of the ID, so for this check the
            // message ends in id/headerLayout.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        } else {
            id = R.id.titleText;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
            } else {
                id = R.id.subtitleText;
                // Cast to TranslatableTextView; a view of another type at R.id.subtitleText throws
                // ClassCastException here rather than a NullPointerException.
                TranslatableTextView subtitleText = (TranslatableTextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleText == null) {
                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                } else {
                    id = R.id.actionButton;
                    Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (actionButton == null) {
                        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                    } else {
                        id = R.id.switchToggle;
                        // switchToggle must be a SwitchCompat; a platform Switch at this ID would
                        // fail the cast.
                        SwitchCompat switchToggle = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
                        if (switchToggle == null) {
                            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                        } else {
                            id = R.id.firstInput;
                            EdfInputWithoutLabel firstInput = (EdfInputWithoutLabel) ViewBindings.findChildViewById(rootView, id);
                            if (firstInput == null) {
                                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                            } else {
                                id = R.id.secondInput;
                                // Same type as firstInput, so swapping R.id.firstInput and
                                // R.id.secondInput in the layout would still pass every check.
                                EdfInputWithoutLabel secondInput = (EdfInputWithoutLabel) ViewBindings.findChildViewById(rootView, id);
                                if (secondInput == null) {
                                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                } else {
                                    // Here bodyLayout comes from R.id.bodyLayout, whereas
                                    // ActionButtonsBinding fills its bodyLayout from
                                    // R.id.headerLayout.
                                    id = R.id.bodyLayout;
                                    LinearLayout bodyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (bodyLayout == null) {
                                        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                    } else {
                                        // iconImage and statusImage are optional and may be null
                                        id = R.id.iconImage;
                                        // Because id is reassigned right after, a missing
                                        // iconImage leaves no trace; only the field being null
                                        // shows it.
                                        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        id = R.id.progressBar;
                                        // progressBar is required even though it sits between the
                                        // two optional images, so a layout lacking it still fails.
                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                        if (progressBar == null) {
                                            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                        } else {
                                            id = R.id.statusImage;
                                            // The result is kept even when null, and the next
                                            // lookup overwrites id, so a missing statusImage never
                                            // appears in an exception message.
                                            ImageView statusImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            id = R.id.messageText;
                                            // From here to hintText every view is required again.
                                            AppCompatTextView messageText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (messageText == null) {
                                                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                            } else {
                                                id = R.id.detailText;
                                                AppCompatTextView detailText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (detailText == null) {
                                                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                                } else {
                                                    id = R.id.footerText;
                                                    // footerText and hintText are TranslatableTextView
                                                    // while messageText, detailText and captionText are
                                                    // AppCompatTextView; the layout must use the
                                                    // matching class at each ID.
                                                    TranslatableTextView footerText = (TranslatableTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (footerText == null) {
                                                        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                                    } else {
                                                        id = R.id.captionText;
                                                        AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (captionText == null) {
                                                            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                                        } else {
                                                            id = R.id.hintText;
                                                            TranslatableTextView hintText = (TranslatableTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (hintText == null) {
                                                                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                                            } else {
                                                                // Reached only when every required lookup succeeded;
                                                                // rootView is cast to LinearLayout here, so a root
                                                                // of another type throws ClassCastException only
                                                                // after all children were found.
                                                                return new FormLayoutBinding2((LinearLayout)rootView, headerLayout, titleText, subtitleText, actionButton, switchToggle, firstInput, secondInput, bodyLayout, iconImage, progressBar, statusImage, messageText, detailText, footerText, captionText, hintText);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
