/*
 * Binds the note editor layout's eight required child views, from the confirm button to the footer
 * text. inflate builds the tree from R.layout.noteEditor, optionally adds it to a parent and hands
 * it to bind. bind checks each id in turn and constructs the binding only once every lookup has
 * succeeded. A missing view ends the chain and surfaces as a NullPointerException naming that
 * view's id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;

import com.aldatix.R;

import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel;
import com.aldatix.libraries.ui.components.inputs.EdfTextArea;
import com.aldatix.shared.views.TranslatableTextView;

public final class NoteEditorBinding {
    /**
     * The root stays an untyped View, so the layout's root can be of any type and no cast of it
     * can fail.
     */
    private final View root;
    public final Button confirmButton;
    public final EdfInputWithoutLabel titleInput;
    public final EdfTextArea noteArea;
    public final EdfInputWithoutLabel tagInput;
    public final EdfInputWithoutLabel linkInput;
    public final AppCompatImageView attachmentIcon;
    public final TranslatableTextView hintText;
    public final TranslatableTextView footerText;

    private NoteEditorBinding(
            View root,
            Button confirmButton,
            EdfInputWithoutLabel titleInput,
            EdfTextArea noteArea,
            EdfInputWithoutLabel tagInput,
            EdfInputWithoutLabel linkInput,
            AppCompatImageView attachmentIcon,
            TranslatableTextView hintText,
            TranslatableTextView footerText) {
        this.root = root;
        this.confirmButton = confirmButton;
        this.titleInput = titleInput;
        this.noteArea = noteArea;
        this.tagInput = tagInput;
        this.linkInput = linkInput;
        this.attachmentIcon = attachmentIcon;
        this.hintText = hintText;
        this.footerText = footerText;
    }

    public static NoteEditorBinding bind(View view) {
        // Updated before every lookup, so on failure it names the view that was not found.
        int id;
        id = R.id.confirmButton;
        Button confirmButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (confirmButton != null) {
            id = R.id.titleInput;
            EdfInputWithoutLabel titleInput = (EdfInputWithoutLabel) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (titleInput != null) {
                id = R.id.noteArea;
                // noteArea is the only EdfTextArea; the other three inputs are
                // EdfInputWithoutLabel.
                EdfTextArea noteArea = (EdfTextArea) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (noteArea != null) {
                    id = R.id.tagInput;
                    EdfInputWithoutLabel tagInput = (EdfInputWithoutLabel) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (tagInput != null) {
                        id = R.id.linkInput;
                        EdfInputWithoutLabel linkInput = (EdfInputWithoutLabel) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (linkInput != null) {
                            id = R.id.attachmentIcon;
                            AppCompatImageView attachmentIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (attachmentIcon != null) {
                                id = R.id.hintText;
                                TranslatableTextView hintText = (TranslatableTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (hintText != null) {
                                    // R.id.footerText is the same id that EntryFormBinding reads
                                    // for its footerLabel.
                                    id = R.id.footerText;
                                    TranslatableTextView footerText = (TranslatableTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (footerText != null) {
                                        // All eight views are non-null by the time this point is
                                        // reached, so every public field of the result is
                                        // non-null.
                                        return new NoteEditorBinding(
                                                view,
                                                confirmButton,
                                                titleInput,
                                                noteArea,
                                                tagInput,
                                                linkInput,
                                                attachmentIcon,
                                                hintText,
                                                footerText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with confirmButton, titleInput and noteArea found but tagInput missing, id is
        // R.id.tagInput and the message ends with its resource name; the views after it are never
        // looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static NoteEditorBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and attach false, so the view is inflated without layout
        // params from a parent and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static NoteEditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot is always false here, so inflate returns the layout root itself. Attaching
        // is done by addView, which needs a non-null parent when attach is true.
        View root = inflater.inflate(R.layout.noteEditor, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public View getRoot() {
        return root;
    }
}
