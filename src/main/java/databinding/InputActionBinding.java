/*
 * Wraps the views of the input_action layout so callers reach them as typed fields instead of
 * looking each one up by id. inflate() builds the view tree and passes its root to bind(). bind()
 * finds the six required children and hands them, with the root, to the private constructor, which
 * is the only way an instance is made. Every field is final and set once, so a binding stays tied
 * to the tree it was built from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.aldatix.R;
import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel;
import com.aldatix.libraries.ui.components.listItems.EdfSingleLineLayout;

/**
 * Binding for input_action, the layout of EdfInputActionLayout: an icon, a title row, a number
 * input with an action button and a right-hand text. The root must be a RelativeLayout.
 */
public final class InputActionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final AppCompatTextView tvRightText;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final EdfInputWithoutLabel edtNumberInput;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final EdfSingleLineLayout singleLineLayout;

  private InputActionBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView imgIcon,
      @NonNull AppCompatTextView tvRightText, @NonNull Button btnAction,
      @NonNull EdfInputWithoutLabel edtNumberInput, @NonNull LinearLayout linearLayout,
      @NonNull EdfSingleLineLayout singleLineLayout) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.tvRightText = tvRightText;
    this.btnAction = btnAction;
    this.edtNumberInput = edtNumberInput;
    this.linearLayout = linearLayout;
    this.singleLineLayout = singleLineLayout;
  }

  /**
   * Returns the same view that was passed to bind(), cast to RelativeLayout.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which bind() needs;
    // inflating with attach true would return the parent instead. When attachment is asked for,
    // addView then adds the root to the parent by hand.
    View root = inflater.inflate(R.layout.input_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind() runs on the inflated root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static InputActionBinding bind(@NonNull View rootView) {
    // id holds the id of the view being looked up, so when a lookup fails and the block is left,
    // the error below can still name that view.
    int id;
    // Each failed lookup breaks out of this labeled block, and only the return at its end skips
    // the error after it. Lookups run in a fixed order, so with imgIcon and tvRightText both
    // missing, the error names imgIcon.
    missingId: {
      id = R.id.imgIcon;
      // ViewBindings.findChildViewById searches the children of rootView and gives null when no
      // view has the id.
      AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tvRightText;
      AppCompatTextView tvRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightText == null) {
        break missingId;
      }

      id = R.id.btnAction;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.edtNumberInput;
      EdfInputWithoutLabel edtNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (edtNumberInput == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.singleLineLayout;
      EdfSingleLineLayout singleLineLayout = ViewBindings.findChildViewById(rootView, id);
      if (singleLineLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is some other view type, even when all six
      // children were found.
      return new InputActionBinding((RelativeLayout) rootView, imgIcon, tvRightText, btnAction,
          edtNumberInput, linearLayout, singleLineLayout);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
