/*
 * Binds an already inflated LinearLayout root to its content layout, title and subtitle by id.
 * bind looks them up in that order, each lookup running only if the previous one succeeded. A
 * missing view ends the search with a NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.aldatix.R;
import androidx.viewbinding.ViewBindings;

public final class LinearLabelBinding {
    public final LinearLayout contentLayout;
    public final AppCompatTextView subtitleText;
    public final TextView titleText;
    private final LinearLayout rootView;
    private LinearLabelBinding(LinearLayout rootView, LinearLayout contentLayout, TextView titleText, AppCompatTextView subtitleText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LinearLabelBinding bind(View view) {
        int id = R.id.labelContent;
        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        // If labelContent is absent, id stays at R.id.labelContent and the message names it; the
        // title and subtitle are never looked up.
        if (contentLayout != null) {
            id = R.id.labelTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = R.id.labelSubtitle;
                // The subtitle must be an AppCompatTextView, while the title may be any TextView.
                AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    // If the passed view is not a LinearLayout, the root cast throws
                    // ClassCastException even though all three lookups succeeded.
                    return new LinearLabelBinding((LinearLayout) view, contentLayout, titleText, subtitleText);
                }
            }
        }
        String missingId;
        missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
