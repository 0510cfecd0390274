/*
 * Inflates the button bar layout and resolves its children into final fields, so callers reach
 * them without repeated lookups. inflate builds the view tree and hands the root to bind. bind
 * checks each required child in a fixed order and throws as soon as one is missing. The root view
 * is kept twice, once privately and once as rightLayout, and both refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.aldatix.R;

public final class ButtonBarBinding {
  private final LinearLayout rootView;

  public final Button firstButton;

  public final Button secondButton;

  public final LinearLayout leftLayout;

  public final AppCompatImageView iconImage;

  public final LinearLayout rightLayout;

  public final AppCompatTextView captionText;

  private ButtonBarBinding(LinearLayout rootView, Button firstButton, Button secondButton,
      LinearLayout leftLayout, AppCompatImageView iconImage, LinearLayout rightLayout,
      AppCompatTextView captionText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.leftLayout = leftLayout;
    this.iconImage = iconImage;
    this.rightLayout = rightLayout;
    this.captionText = captionText;
  }

  public static ButtonBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached so that bind receives the layout's own root, not the parent
    // that inflate returns when attaching; with attachToParent true, a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.button_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonBarBinding bind(View rootView) {
    // Any child view that is not found leaves the block and reports its ID.
    int id;
    missingId: {
      id = R.id.firstButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.leftLayout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The right layout is the root view itself.
      LinearLayout rightLayout = (LinearLayout) rootView;

      // The root has already been cast above, so a root that is not a LinearLayout throws
      // ClassCastException before captionText is checked.
      id = R.id.captionText;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      return new ButtonBarBinding(rightLayout, firstButton, secondButton, leftLayout,
          iconImage, rightLayout, captionText);
    }
    // getResourceName gives the full package:type/entry name, so the message names the first child
    // that was missing in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
