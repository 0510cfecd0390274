package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel;

import app.resourceids.AttrIds;
import app.resourceids.ViewIds;
import app.views.ViewFinder;

/**
 * Typed references for the three-button layout. The root is kept as a plain View, so bind()
 * accepts a root of any type.
 */
public final class ActionButtonsBinding {
    private final View rootView;
    public final LinearLayout bodyLayout;
    public final View dividerView;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final EdfInputWithoutLabel inputField;
    public final ImageView iconImage;
    public final AppCompatTextView captionText;
    public final AppCompatTextView detailText;
    public final AppCompatTextView hintText;
    public final AppCompatTextView footerText;

    private ActionButtonsBinding(
            View rootView,
            LinearLayout bodyLayout,
            View dividerView,
            Button firstButton,
            Button secondButton,
            Button thirdButton,
            EdfInputWithoutLabel inputField,
            ImageView iconImage,
            AppCompatTextView captionText,
            AppCompatTextView detailText,
            AppCompatTextView hintText,
            AppCompatTextView footerText) {
        this.rootView = rootView;
        this.bodyLayout = bodyLayout;
        this.dividerView = dividerView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.inputField = inputField;
        this.iconImage = iconImage;
        this.captionText = captionText;
        this.detailText = detailText;
        this.hintText = hintText;
        this.footerText = footerText;
    }

    /**
     * Returns View, not a layout subclass, so callers needing a ViewGroup must cast.
     */
    public View getRoot() {
        return rootView;
    }

    public static ActionButtonsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActionButtonsBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false only supplies layout params. Attaching is done below, and
        // parent must not be null when attachToParent is true.
        View root = inflater.inflate(AttrIds.layoutActionButtons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * All eleven child views are required. Checks run in field order and the first missing one
     * throws NullPointerException naming its ID.
     */
    public static ActionButtonsBinding bind(View view) {
        // bodyLayout is the view at ViewIds.headerLayout.
        int id = ViewIds.headerLayout;
        LinearLayout bodyLayout = (LinearLayout) ViewFinder.findView(view, id);
        if (bodyLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.dividerView;
        // dividerView is not cast, so any view type at this ID is accepted.
        View dividerView = ViewFinder.findView(view, id);
        if (dividerView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.firstButton;
        Button firstButton = (Button) ViewFinder.findView(view, id);
        if (firstButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.secondButton;
        Button secondButton = (Button) ViewFinder.findView(view, id);
        if (secondButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.thirdButton;
        Button thirdButton = (Button) ViewFinder.findView(view, id);
        if (thirdButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.inputField;
        EdfInputWithoutLabel inputField = (EdfInputWithoutLabel) ViewFinder.findView(view, id);
        if (inputField == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.iconImage;
        ImageView iconImage = (ImageView) ViewFinder.findView(view, id);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // captionText reads ViewIds.messageText while footerText reads ViewIds.captionText, so the
        // field names do not follow the IDs.
        id = ViewIds.messageText;
        AppCompatTextView captionText = (AppCompatTextView) ViewFinder.findView(view, id);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.detailLabel;
        AppCompatTextView detailText = (AppCompatTextView) ViewFinder.findView(view, id);
        if (detailText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.hintLabel;
        AppCompatTextView hintText = (AppCompatTextView) ViewFinder.findView(view, id);
        if (hintText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.captionText;
        AppCompatTextView footerText = (AppCompatTextView) ViewFinder.findView(view, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The root is passed uncast. The four adjacent AppCompatTextView arguments share a type,
        // so swapping them still compiles.
        return new ActionButtonsBinding(
                view,
                bodyLayout,
                dividerView,
                firstButton,
                secondButton,
                thirdButton,
                inputField,
                iconImage,
                captionText,
                detailText,
                hintText,
                footerText);
    }
}
