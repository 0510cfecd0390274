/*
 * Binds a TableLayout-rooted row to its action button, icon image and text view. inflate builds
 * the view from the buttonRow layout and passes the root to bind. bind looks up the three children
 * in order and throws one NullPointerException naming the first ID not found.
 */
package app.binding;

import com.aldatix.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ButtonRowBinding {
    @NonNull
    private final TableLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView labelView;

    private ButtonRowBinding(@NonNull TableLayout rootView, @NonNull Button actionButton,
                            @NonNull ImageView iconView, @NonNull TextView labelView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.labelView = labelView;
    }

    @NonNull
    public static ButtonRowBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.actionButton;
        Button actionButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            // iconView is resolved from the iconImage ID.
            id = R.id.iconImage;
            ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconView != null) {
                id = R.id.text;
                TextView labelView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (labelView != null) {
                    // The root is cast last, so a root that is not a TableLayout is detected only
                    // once all three children exist.
                    return new ButtonRowBinding((TableLayout) rootView, actionButton, iconView, labelView);
                }
            }
        }
        // id names the lookup that returned null. With actionButton found and no iconImage, the
        // message reports iconImage.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the returned root is the row itself. It is added to parent only
        // on request.
        View root = inflater.inflate(R.layout.buttonRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
