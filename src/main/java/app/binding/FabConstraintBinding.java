/*
 * Gives typed access to the views of the fabConstraint layout. inflate builds that layout without
 * attaching it, adds it to the parent only when asked, and hands the root to bind. bind looks up
 * the button and the inner linear layout by ID and fails on the first one it cannot find, so an
 * instance never holds a missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.aldatix.R;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabConstraintBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout linearLayout;

  private FabConstraintBinding(@NonNull ConstraintLayout rootView, @NonNull FloatingActionButton fab,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.fab = fab;
    this.constraintLayout = constraintLayout;
    this.linearLayout = linearLayout;
  }

  @NonNull
  public static FabConstraintBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to the error path with id still holding the ID just tried. For
    // example, if fab is found but fabLayout is not, the message names R.id.fabLayout.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, otherwise this cast throws ClassCastException
      // before any missing-view error can be raised.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.fabLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout != null) {
        return new FabConstraintBinding((ConstraintLayout) rootView, fab, constraintLayout, linearLayout);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FabConstraintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps parent only as the source of layout parameters. Attaching is done
    // explicitly below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fabConstraint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
