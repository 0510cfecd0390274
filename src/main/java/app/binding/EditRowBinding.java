/*
 * Binds a LinearLayout-rooted editing row to a RelativeLayout container, an edit field, left and
 * right icons, and title and subtitle text views. inflate builds the tree from the editRow layout,
 * optionally attaches it, and calls bind. bind resolves the six children by ID in nested order and
 * constructs the binding only when every lookup succeeds. Otherwise it throws a single
 * NullPointerException naming the first ID that was not found.
 */
package app.binding;

import com.aldatix.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public final class EditRowBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final AppCompatEditText editText;

    @NonNull
    public final AppCompatImageView leftIcon;

    @NonNull
    public final AppCompatImageView rightIcon;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final AppCompatTextView subtitleView;

    /**
     * Private; bind is the only caller and passes views it has already checked for null.
     */
    private EditRowBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout container,
                          @NonNull AppCompatEditText editText, @NonNull AppCompatImageView leftIcon,
                          @NonNull AppCompatImageView rightIcon, @NonNull AppCompatTextView titleView,
                          @NonNull AppCompatTextView subtitleView) {
        this.rootView = rootView;
        this.container = container;
        this.editText = editText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @NonNull
    public static EditRowBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the final throw reports the ID that failed.
        int id;
        id = R.id.container;
        RelativeLayout container = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = R.id.editText;
            AppCompatEditText editText = (AppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (editText != null) {
                // leftIcon is resolved from the icon ID, while rightIcon and the two text views
                // use rightIcon, titleText and subtitleText.
                id = R.id.icon;
                AppCompatImageView leftIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (leftIcon != null) {
                    id = R.id.rightIcon;
                    AppCompatImageView rightIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (rightIcon != null) {
                        id = R.id.titleText;
                        AppCompatTextView titleView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (titleView != null) {
                            id = R.id.subtitleText;
                            AppCompatTextView subtitleView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (subtitleView != null) {
                                // The cast to LinearLayout happens only after all six children are
                                // found. A different root type therefore fails here with
                                // ClassCastException.
                                return new EditRowBinding((LinearLayout) rootView, container, editText,
                                        leftIcon, rightIcon, titleView, subtitleView);
                            }
                        }
                    }
                }
            }
        }
        // For example, if container, editText and icon resolve but rightIcon does not, id is
        // R.id.rightIcon and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static EditRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate returns the row root. The optional addView below then
        // attaches it before bind checks its children.
        View root = inflater.inflate(R.layout.editRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
