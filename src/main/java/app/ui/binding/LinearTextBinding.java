/*
 * Inflates or binds a LinearLayout whose only required child is a message TextView. inflate passes
 * a null parent, so the root gets no layout params from a parent. inflateWithGroup can also add
 * the view to the given parent. Both end in bind, which throws a NullPointerException naming the
 * id if the text view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldatix.R;
import androidx.viewbinding.ViewBindings;

public final class LinearTextBinding {
    public final TextView messageText;
    private final LinearLayout rootView;
    private LinearTextBinding(LinearLayout rootView, TextView messageText) {
        this.rootView = rootView;
        this.messageText = messageText;
    }
    public LinearLayout getRoot() {
        return rootView;
    }
    public static LinearTextBinding inflate(LayoutInflater inflater) {
        return inflateWithGroup(inflater, null, false);
    }

    public static LinearTextBinding inflateWithGroup(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.linearText, parent, false);
        // attach true needs a non-null parent; inflate always passes false, so its null parent is
        // never used here.
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static LinearTextBinding bind(View view) {
        int id = R.id.textMessage;
        TextView messageText = (TextView) ViewBindings.findChildViewById(view, id);
        if (messageText != null) {
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new LinearTextBinding((LinearLayout) view, messageText);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
