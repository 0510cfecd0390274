/*
 * Gives typed access to the views of the fabStack layout. inflate creates the layout detached,
 * optionally adds it to the parent, and then calls bind. bind resolves the button and the linear
 * layout by ID, treats the root as the constraint layout, and throws on the first missing view.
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

public final class FabStackBinding  {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout linearLayout;

  private FabStackBinding(@NonNull ConstraintLayout rootView, @NonNull FloatingActionButton fab,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.fab = fab;
    this.constraintLayout = constraintLayout;
    this.linearLayout = linearLayout;
  }

  @NonNull
  public static FabStackBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when the block is left early the error message names
    // exactly the view that was absent.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // No lookup is needed here: the root view is reused, and a root of any other type fails this
      // cast.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.fabLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout != null) {
        return new FabStackBinding((ConstraintLayout) rootView, fab, constraintLayout, linearLayout);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FabStackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The attachToParent flag is honoured by hand below rather than by the inflater, so a null
    // parent is only allowed when it is false.
    View root = inflater.inflate(R.layout.fabStack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
