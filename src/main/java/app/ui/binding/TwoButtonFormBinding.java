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

import app.resourceids.AttrIds;
import app.resourceids.ViewIds;
import app.views.ViewFinder;

/**
 * Typed references for a form with a header, a button and one input. Field names differ from the
 * ID names they are bound to; see bind() for which ID fills which field.
 */
public final class TwoButtonFormBinding {
    private final LinearLayout rootView;
    public final LinearLayout headerLayout;
    public final ImageView iconImage;
    public final Button primaryButton;
    public final EdfInputWithoutLabel inputField;
    public final ImageView secondIconImage;
    public final AppCompatTextView titleText;
    public final TranslatableTextView subtitleText;
    public final AppCompatTextView labelText;
    public final TranslatableTextView footerText;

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
        View root = inflater.inflate(AttrIds.layoutTwoButtonForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * All nine child views are required. Lookups run in field order and the first missing one
     * throws NullPointerException naming its ID.
     */
    public static TwoButtonFormBinding bind(View rootView) {
        int id = ViewIds.headerLayout;
        LinearLayout headerLayout = (LinearLayout) ViewFinder.findView(rootView, id);
        if (headerLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // iconImage comes from ViewIds.dividerView and secondIconImage from ViewIds.iconImage. The
        // view at dividerView must be an ImageView here.
        id = ViewIds.dividerView;
        ImageView iconImage = (ImageView) ViewFinder.findView(rootView, id);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.primaryButton;
        Button primaryButton = (Button) ViewFinder.findView(rootView, id);
        if (primaryButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // inputField is the view at ViewIds.secondInput, the same ID FormLayoutBinding2 uses for
        // its second input.
        id = ViewIds.secondInput;
        EdfInputWithoutLabel inputField = (EdfInputWithoutLabel) ViewFinder.findView(rootView, id);
        if (inputField == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.iconImage;
        ImageView secondIconImage = (ImageView) ViewFinder.findView(rootView, id);
        if (secondIconImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // titleText reads ViewIds.messageText, labelText reads ViewIds.captionText and footerText
        // reads ViewIds.hintText.
        id = ViewIds.messageText;
        AppCompatTextView titleText = (AppCompatTextView) ViewFinder.findView(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.subtitleLabel;
        TranslatableTextView subtitleText = (TranslatableTextView) ViewFinder.findView(rootView, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.captionText;
        AppCompatTextView labelText = (AppCompatTextView) ViewFinder.findView(rootView, id);
        if (labelText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.hintText;
        TranslatableTextView footerText = (TranslatableTextView) ViewFinder.findView(rootView, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Argument order must match the constructor. The two ImageView, two AppCompatTextView and
        // two TranslatableTextView arguments share types, so a swap still compiles.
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
