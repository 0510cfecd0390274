/*
 * Gives typed access to the views of the searchField layout, whose root is a LinearLayout. inflate
 * creates the layout detached, optionally adds it to the parent, and then calls bind. bind
 * resolves the search icon, the text input and its surrounding input layout by ID, in that order,
 * and throws on the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.aldatix.R;
import androidx.viewbinding.ViewBindings;

public final class SearchFieldBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  private SearchFieldBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull TextInputEditText input, @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.icon = icon;
    this.input = input;
    this.inputLayout = inputLayout;
  }

  @NonNull
  public static SearchFieldBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon, input, then input layout. If both the icon and the input are missing, only
    // searchIcon is reported, because the block is left at the first null.
    missingId: {
      id = R.id.searchIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.searchInput;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.searchInputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root has
      // another type.
      return new SearchFieldBinding((LinearLayout) rootView, icon, input, inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SearchFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here so that the returned view is the new root. The manual addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.searchField, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
