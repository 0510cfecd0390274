/*
 * Binds the entry form layout's ten required child views, among them the submit button and the
 * email and password inputs. inflate builds the view tree, optionally attaches it, and then passes
 * it to bind. bind finds each child by id in a fixed order and constructs the binding only when
 * all ten are present. The first missing view stops the chain and becomes a NullPointerException
 * that names its id; the root is kept as a plain View with no cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.aldatix.R;

import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel;
import com.aldatix.shared.views.TranslatableTextView;

public final class EntryFormBinding {
    /**
     * The view passed to bind, stored as-is; unlike the other fields, it is not searched for by
     * id.
     */
    private final View root;
    public final LinearLayout container;
    public final Button submitButton;
    public final View divider;
    public final EdfInputWithoutLabel emailInput;
    public final EdfInputWithoutLabel passwordInput;
    public final ImageView iconView;
    public final AppCompatTextView titleText;
    public final TranslatableTextView titleLabel;
    public final AppCompatTextView subtitleText;
    public final TranslatableTextView footerLabel;

    private EntryFormBinding(
            View root,
            LinearLayout container,
            Button submitButton,
            View divider,
            EdfInputWithoutLabel emailInput,
            EdfInputWithoutLabel passwordInput,
            ImageView iconView,
            AppCompatTextView titleText,
            TranslatableTextView titleLabel,
            AppCompatTextView subtitleText,
            TranslatableTextView footerLabel) {
        this.root = root;
        this.container = container;
        this.submitButton = submitButton;
        this.divider = divider;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.iconView = iconView;
        this.titleText = titleText;
        this.titleLabel = titleLabel;
        this.subtitleText = subtitleText;
        this.footerLabel = footerLabel;
    }

    public static EntryFormBinding bind(View view) {
        // Set before each lookup, so it always holds the id of the latest view searched for, and
        // that is the id the error message reports.
        int id;
        id = R.id.entryContainer;
        // findChildViewById searches the children of view, so the root itself never matches
        // R.id.entryContainer.
        LinearLayout container = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (container != null) {
            id = R.id.submitButton;
            Button submitButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (submitButton != null) {
                id = R.id.divider;
                // No cast is made, because divider is used only as a View; any view type with this
                // id is accepted.
                View divider = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (divider != null) {
                    id = R.id.emailInput;
                    EdfInputWithoutLabel emailInput = (EdfInputWithoutLabel) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (emailInput != null) {
                        id = R.id.passwordInput;
                        EdfInputWithoutLabel passwordInput = (EdfInputWithoutLabel) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (passwordInput != null) {
                            id = R.id.iconView;
                            ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (iconView != null) {
                                // Field and id names differ here: titleText comes from
                                // R.id.entryTitleText, and footerLabel comes from R.id.footerText.
                                id = R.id.entryTitleText;
                                AppCompatTextView titleText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (titleText != null) {
                                    id = R.id.titleLabel;
                                    TranslatableTextView titleLabel = (TranslatableTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (titleLabel != null) {
                                        id = R.id.subtitleText;
                                        AppCompatTextView subtitleText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (subtitleText != null) {
                                            id = R.id.footerText;
                                            TranslatableTextView footerLabel = (TranslatableTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (footerLabel != null) {
                                                return new EntryFormBinding(
                                                        view,
                                                        container,
                                                        submitButton,
                                                        divider,
                                                        emailInput,
                                                        passwordInput,
                                                        iconView,
                                                        titleText,
                                                        titleLabel,
                                                        subtitleText,
                                                        footerLabel);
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
        // Example: if the container and submit button are found but the divider is not, the chain
        // stops there with id equal to R.id.divider, and the message ends with that id's resource
        // name. getResourceName throws Resources.NotFoundException for an id with no name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static EntryFormBinding inflate(LayoutInflater inflater) {
        // With no parent and attach false, the inflated root gets no layout params from a parent
        // and is never added anywhere.
        return inflate(inflater, null, false);
    }

    public static EntryFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflating with attachToRoot false and then calling addView keeps the returned view as
        // the form's own root rather than the parent, so bind always receives the form. If attach
        // is true and parent is null, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.entryForm, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public View getRoot() {
        return root;
    }
}
