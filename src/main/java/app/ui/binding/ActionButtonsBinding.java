/*
 * Binds the views of R.layout.layoutActionButtons to typed public fields. Both inflate overloads
 * inflate the layout, add it to the parent only when asked, and hand the root to bind. bind finds
 * each of the eleven children by ID. It throws a NullPointerException naming the ID's resource
 * when a lookup returns null, so a binding is built only once all eleven are found. The class
 * keeps no other state: each field is set once in the private constructor and never changes.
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

import com.aldatix.R;
import androidx.viewbinding.ViewBindings;

public final class ActionButtonsBinding {
    /**
     * Kept as a plain View rather than a layout subclass, so bind accepts a root of any type and
     * getRoot returns it unchanged.
     */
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

    /**
     * Only bind calls this, after every lookup has succeeded, so each child field here receives a
     * non-null view.
     */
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

    public View getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the inflater has no parent to build layout params from and the
     * root's layout attributes are dropped; the view is returned unattached.
     */
    public static ActionButtonsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActionButtonsBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflating with the parent but attachToRoot false lets the inflater build layout params
        // for the parent type while leaving the add to the next step, so the view is attached at
        // most once.
        View root = inflater.inflate(R.layout.layoutActionButtons, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the children one after another; the first missing one throws and the rest are never
     * searched. Each cast throws ClassCastException when the view at that ID has a different type.
     */
    public static ActionButtonsBinding bind(View view) {
        // bodyLayout is the view at R.id.headerLayout.
        int id = R.id.headerLayout;
        LinearLayout bodyLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (bodyLayout == null) {
            // getResourceName turns the int ID into its package:id/name form, so the message names
            // the ID that was just looked up.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.dividerView;
        // No cast is applied, so any view type at R.id.dividerView is accepted.
        View dividerView = ViewBindings.findChildViewById(view, id);
        if (dividerView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.firstButton;
        Button firstButton = (Button) ViewBindings.findChildViewById(view, id);
        if (firstButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.secondButton;
        Button secondButton = (Button) ViewBindings.findChildViewById(view, id);
        if (secondButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.thirdButton;
        Button thirdButton = (Button) ViewBindings.findChildViewById(view, id);
        if (thirdButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.inputField;
        EdfInputWithoutLabel inputField = (EdfInputWithoutLabel) ViewBindings.findChildViewById(view, id);
        if (inputField == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.iconImage;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // captionText reads R.id.messageText while footerText reads R.id.captionText, so the
        // field names do not follow the IDs.
        id = R.id.messageText;
        AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // detailText and hintText come from R.id.detailLabel and R.id.hintLabel.
        id = R.id.detailLabel;
        AppCompatTextView detailText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (detailText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.hintLabel;
        AppCompatTextView hintText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (hintText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.captionText;
        AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The root is passed without a cast, matching the View-typed rootView field.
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
