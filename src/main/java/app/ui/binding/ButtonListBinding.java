/*
 * Gives typed access to the views of one screen layout so callers reach them without repeated
 * lookups. inflate creates the layout and passes its root to bind. bind finds each required child
 * by ID, wraps the footer in a BlockStyleBinding, and constructs the instance only when all five
 * views are present. Otherwise it throws, naming the first ID that was absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatix.R;

import androidx.viewbinding.ViewBindings;

public final class ButtonListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final RecyclerView buttonList;

  /**
   * A nested binding rather than a view; the footer's own children are reached through it.
   */
  @NonNull
  public final BlockStyleBinding footer;

  private ButtonListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button primaryButton, @NonNull Button secondaryButton,
      @NonNull LinearLayout buttonContainer, @NonNull RecyclerView buttonList,
      @NonNull BlockStyleBinding footer) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.buttonContainer = buttonContainer;
    this.buttonList = buttonList;
    this.footer = footer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the root by hand means the layout root is
    // returned, not the parent; bind needs that root because it casts it to ConstraintLayout.
    View root = inflater.inflate(R.layout.buttonListScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps out of this labeled block with id still holding the missing ID, so
    // reaching the return means every view was found.
    missingId: {
      id = R.id.primaryButton;
      Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      LinearLayout buttonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.buttonList;
      RecyclerView buttonList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (buttonList == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      BlockStyleBinding bindingFooter = BlockStyleBinding.bind(footer);

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ButtonListBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
          buttonContainer, buttonList, bindingFooter);
    }
    // Example: if primaryButton is found but secondaryButton is not, id is R.id.secondaryButton
    // here, and the message ends with its package:id/secondaryButton name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
