/*
 * Gives typed access to the views of the fabText layout, whose root is a LinearLayout. inflate
 * creates the layout detached, optionally adds it to the parent, and then calls bind. bind finds
 * the button, the inner layout and the text view by ID, in that order, exposes the root itself as
 * rightLayout, and throws on the first ID it cannot resolve.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.aldatix.R;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTextBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final AppCompatTextView text;

  private FabTextBinding(@NonNull LinearLayout rootView, @NonNull FloatingActionButton fab,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout,
      @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.fab = fab;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.text = text;
  }

  @NonNull
  public static FabTextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and id always holds the ID of the last one tried. For example,
    // a layout missing only fabText reports R.id.fabText, because textFab and textFabLayout were
    // already found.
    missingId: {
      id = R.id.textFab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.textFabLayout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      // rightLayout is the root cast to LinearLayout, not a child lookup; a root of another type
      // throws ClassCastException here.
      LinearLayout rightLayout = (LinearLayout) rootView;

      id = R.id.fabText;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new FabTextBinding((LinearLayout) rootView, fab, leftLayout, rightLayout, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FabTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false so that the root passed to bind is the new view itself. Attaching
    // is then done by hand, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fabText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
