/*
 * Wraps the icon row layout. bind checks for the rowIcon and rowLabel children by id and returns a
 * holder whose row field is the root view itself. inflate builds the tree and then calls bind, so
 * both entry points share the same checks and fail the same way when a child is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.aldatix.R;
import androidx.viewbinding.ViewBindings;

public final class LayoutWithIconBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayout row;

  @NonNull
  public final AppCompatTextView label;

  private LayoutWithIconBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull LinearLayout row, @NonNull AppCompatTextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.row = row;
    this.label = label;
  }

  @NonNull
  public static LayoutWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView after inflation, so passing true with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.layoutWithIcon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWithIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rowIcon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // No lookup is needed for row: it is the root cast to LinearLayout, so row and rootView
      // always refer to the same object.
      LinearLayout row = (LinearLayout) rootView;

      id = R.id.rowLabel;
      AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new LayoutWithIconBinding((LinearLayout) rootView, icon, row, label);
    }
    // This is reached only through a break. getResourceName turns the missing view's id into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
