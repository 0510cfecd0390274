/*
 * Binds R.layout.layoutTwoButtonForm, rooted in a LinearLayout, to nine child views: a header
 * layout, two images, one button, one input and four text views. The inflate overloads inflate the
 * layout, attach it only when asked, and call bind. bind searches the IDs in a fixed order and
 * throws a NullPointerException naming the first missing one, so every field in a returned binding
 * is non-null. Several fields are read from IDs whose names differ from the field names, so the ID
 * used in bind, not the field name, shows which view a field holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel;
import com.aldatix.shared.views.TranslatableTextView;

import com.aldatix.R;
import androidx.viewbinding.ViewBindings;

public final class TwoButtonFormBinding {
    /**
     * Cast from the View given to bind only when the constructor runs, after all nine lookups
     * succeed.
     */
    private final LinearLayout rootView;
    public final LinearLayout headerLayout;
    public final ImageView iconImage;
    public final Button primaryButton;
    public final EdfInputWithoutLabel inputField;
    public final ImageView secondIconImage;
    public final AppCompatTextView titleText;
    /**
     * Filled from R.id.subtitleLabel.
     */
    public final TranslatableTextView subtitleText;
    public final AppCompatTextView labelText;
    public final TranslatableTextView footerText;

    /**
     * Parameters repeat types (two ImageView, two AppCompatTextView, two TranslatableTextView), so
     * arguments passed out of order still compile; bind must follow this sequence.
     */
    private TwoButtonFormBinding(
            LinearLayout rootView,
            LinearLayout headerLayout,
            ImageView iconImage,
            Button primaryButton,
            EdfInputWithoutLabel inputField,
            ImageView secondIconImage,
            AppCompatTextView titleText,
            TranslatableTextView subtitleText,
            AppCompatTextView labelText,
            TranslatableTextView footerText) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.iconImage = iconImage;
        this.primaryButton = primaryButton;
        this.inputField = inputField;
        this.secondIconImage = secondIconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.footerText = footerText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TwoButtonFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TwoButtonFormBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // parent gives the root its layout params; the view is only added by addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layoutTwoButtonForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TwoButtonFormBinding bind(View rootView) {
        int id = R.id.headerLayout;
        // headerLayout must be a LinearLayout; R.id.headerLayout is also read by
        // ActionButtonsBinding and FormLayoutBinding2.
        LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (headerLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // iconImage comes from R.id.dividerView and secondIconImage from R.id.iconImage. The
        // view at dividerView must be an ImageView here.
        id = R.id.dividerView;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.primaryButton;
        // primaryButton is the only Button field this class binds.
        Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (primaryButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // inputField is the view at R.id.secondInput, the same ID FormLayoutBinding2 uses for
        // its second input.
        id = R.id.secondInput;
        // Cast to EdfInputWithoutLabel; another view type at R.id.secondInput throws
        // ClassCastException.
        EdfInputWithoutLabel inputField = (EdfInputWithoutLabel) ViewBindings.findChildViewById(rootView, id);
        if (inputField == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.iconImage;
        // Checked like every other child, so unlike in FormLayoutBinding2 the view at
        // R.id.iconImage is required here.
        ImageView secondIconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (secondIconImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // titleText reads R.id.messageText, labelText reads R.id.captionText and footerText
        // reads R.id.hintText.
        id = R.id.messageText;
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.subtitleLabel;
        // subtitleText must be a TranslatableTextView at R.id.subtitleLabel, not the
        // R.id.subtitleText read by FormLayoutBinding2.
        TranslatableTextView subtitleText = (TranslatableTextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.captionText;
        AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (labelText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.hintText;
        // A view of another type at R.id.hintText throws ClassCastException before the null check
        // is reached.
        TranslatableTextView footerText = (TranslatableTextView) ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root is cast to LinearLayout only here, so a root of another type fails after every
        // child lookup has passed.
        return new TwoButtonFormBinding(
                (LinearLayout) rootView,
                headerLayout,
                iconImage,
                primaryButton,
                inputField,
                secondIconImage,
                titleText,
                subtitleText,
                labelText,
                footerText);
    }
}
