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

import app.resourceids.AttrIds;
import app.resourceids.ViewIds;
import app.views.ViewFinder;

import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel;
import com.aldatix.shared.views.TranslatableTextView;

/**
 * Typed view references for the form layout. Every view is required except iconImage and
 * statusImage, whose fields may hold null.
 */
public final class FormLayoutBinding2 {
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

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the root gets no layout params from a parent and is not attached.
     */
    public static FormLayoutBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static FormLayoutBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false only supplies layout params. Attaching is done below, and
        // parent must not be null when attachToParent is true.
        View root = inflater.inflate(AttrIds.layoutFormLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Checks run in declaration order and stop at the first missing required view, so the
     * exception names only that ID. Each nested else keeps the views found so far in scope. Adding
     * a view means adding a level at its place in the order and a constructor argument in the
     * matching position.
     */
    public static FormLayoutBinding2 bind(View rootView) {
        int id = ViewIds.headerLayout;
        LinearLayout headerLayout = (LinearLayout) ViewFinder.findView(rootView, id);
        if (headerLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        } else {
            id = ViewIds.titleText;
            AppCompatTextView titleText = (AppCompatTextView) ViewFinder.findView(rootView, id);
            if (titleText == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
            } else {
                id = ViewIds.subtitleText;
                TranslatableTextView subtitleText = (TranslatableTextView) ViewFinder.findView(rootView, id);
                if (subtitleText == null) {
                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                } else {
                    id = ViewIds.actionButton;
                    Button actionButton = (Button) ViewFinder.findView(rootView, id);
                    if (actionButton == null) {
                        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                    } else {
                        id = ViewIds.switchToggle;
                        SwitchCompat switchToggle = (SwitchCompat) ViewFinder.findView(rootView, id);
                        if (switchToggle == null) {
                            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                        } else {
                            id = ViewIds.firstInput;
                            EdfInputWithoutLabel firstInput = (EdfInputWithoutLabel) ViewFinder.findView(rootView, id);
                            if (firstInput == null) {
                                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                            } else {
                                id = ViewIds.secondInput;
                                EdfInputWithoutLabel secondInput = (EdfInputWithoutLabel) ViewFinder.findView(rootView, id);
                                if (secondInput == null) {
                                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                } else {
                                    id = ViewIds.bodyLayout;
                                    LinearLayout bodyLayout = (LinearLayout) ViewFinder.findView(rootView, id);
                                    if (bodyLayout == null) {
                                        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                    } else {
                                        // iconImage and statusImage are optional and may be null
                                        id = ViewIds.iconImage;
                                        // No null check follows, so a layout without this ID
                                        // leaves the public field null and callers must test it
                                        // before use.
                                        ImageView iconImage = (ImageView) ViewFinder.findView(rootView, id);
                                        id = ViewIds.progressBar;
                                        ProgressBar progressBar = (ProgressBar) ViewFinder.findView(rootView, id);
                                        // A missing progressBar is still fatal even though the
                                        // lookup just before it is not.
                                        if (progressBar == null) {
                                            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                        } else {
                                            id = ViewIds.statusImage;
                                            // Unlike its neighbours, a missing statusImage does
                                            // not stop the bind; the null reaches the public
                                            // field.
                                            ImageView statusImage = (ImageView) ViewFinder.findView(rootView, id);
                                            // id is overwritten here, so any exception from this
                                            // point names messageText or a later ID, never one of
                                            // the optional lookups.
                                            id = ViewIds.messageText;
                                            AppCompatTextView messageText = (AppCompatTextView) ViewFinder.findView(rootView, id);
                                            if (messageText == null) {
                                                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                            } else {
                                                id = ViewIds.detailText;
                                                AppCompatTextView detailText = (AppCompatTextView) ViewFinder.findView(rootView, id);
                                                if (detailText == null) {
                                                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                                } else {
                                                    id = ViewIds.footerText;
                                                    TranslatableTextView footerText = (TranslatableTextView) ViewFinder.findView(rootView, id);
                                                    if (footerText == null) {
                                                        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                                    } else {
                                                        id = ViewIds.captionText;
                                                        AppCompatTextView captionText = (AppCompatTextView) ViewFinder.findView(rootView, id);
                                                        if (captionText == null) {
                                                            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                                        } else {
                                                            id = ViewIds.hintText;
                                                            TranslatableTextView hintText = (TranslatableTextView) ViewFinder.findView(rootView, id);
                                                            if (hintText == null) {
                                                                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                                            } else {
                                                                // Argument order must match the constructor
                                                                // parameters. Several share a type: four
                                                                // AppCompatTextView, three TranslatableTextView, two
                                                                // EdfInputWithoutLabel, two ImageView and two
                                                                // LinearLayout. A swap among them still compiles.
                                                                // The root must be a LinearLayout or the cast
                                                                // throws.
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
