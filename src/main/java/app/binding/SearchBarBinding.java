/*
 * Inflates the search bar layout and resolves its six required children into final fields. inflate
 * creates the tree and passes its root to bind. bind checks each child in a fixed order and
 * throws, naming the first one missing. Only after all six are found does it cast the root to
 * LinearLayout for the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.aldatix.libraries.ui.components.buttons.edf_button.EdfButton;

import com.aldatix.R;

public final class SearchBarBinding {
  private final LinearLayout rootView;

  public final RelativeLayout container;

  public final AppCompatEditText inputField;

  public final EdfButton submitButton;

  public final AppCompatImageView clearIcon;

  public final AppCompatTextView hintText;

  public final AppCompatTextView labelText;

  private SearchBarBinding(LinearLayout rootView, RelativeLayout container,
      AppCompatEditText inputField, EdfButton submitButton, AppCompatImageView clearIcon,
      AppCompatTextView hintText, AppCompatTextView labelText) {
    this.rootView = rootView;
    this.container = container;
    this.inputField = inputField;
    this.submitButton = submitButton;
    this.clearIcon = clearIcon;
    this.hintText = hintText;
    this.labelText = labelText;
  }

  public static SearchBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated detached and added below only on request, so bind gets the
    // layout's own root either way rather than the parent, which inflate returns when it attaches.
    View root = inflater.inflate(R.layout.search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchBarBinding bind(View rootView) {
    // Any child view that is not found leaves the block and reports its ID.
    int id;
    missingId: {
      // findChildViewById searches only below rootView, so an ID on the root itself never matches,
      // and a root that is not a ViewGroup makes this first lookup fail.
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.inputField;
      AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.submitButton;
      EdfButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.clearIcon;
      AppCompatImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.hintText;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root cast comes last here, so every missing child is reported before a wrong root type
      // could throw ClassCastException.
      return new SearchBarBinding((LinearLayout) rootView, container, inputField, submitButton,
          clearIcon, hintText, labelText);
    }
    // For example, if inputField and labelText are both absent, id still holds R.id.inputField
    // because the block was left at that check, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
