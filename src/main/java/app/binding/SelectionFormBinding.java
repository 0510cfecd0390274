/*
 * Inflates the selection form layout and binds its nineteen required children, plus the
 * RelativeLayout root, into final fields that callers use directly. inflate creates the tree
 * detached, attaches it on request and hands the root to bind. bind looks each child up in a fixed
 * sequence and leaves the labelled block at the first one missing, turning its ID into the
 * exception message. A complete set reaches the constructor, which stores every view as given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.aldatix.libraries.ui.components.dialogs.SelectionListView;
import com.aldatix.libraries.ui.components.dialogs.SelectionRadioView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import com.aldatix.R;

public final class SelectionFormBinding {
  /**
   * Holds the root with the RelativeLayout type it gets from the cast in bind; the children are
   * reached through the public fields below.
   */
  private final RelativeLayout rootView;

  public final LinearLayout buttonRow;

  public final AppCompatImageView backIcon;

  public final AppCompatButton dismissButton;

  public final CircularProgressIndicator progressIndicator;

  public final ImageView checkmarkImage;

  public final AppCompatEditText searchInput;

  public final LinearLayout listHeader;

  /**
   * Typed as plain View, so only View methods apply without a cast, and bind accepts any view
   * class under this ID.
   */
  public final View separatorView;

  public final AppCompatImageView closeIcon;

  public final AppCompatButton confirmButton;

  public final ScrollView scrollView;

  public final AppCompatImageView searchIcon;

  public final RelativeLayout optionsContainer;

  public final AppCompatTextView primaryLabel;

  public final AppCompatTextView secondaryLabel;

  /**
   * This list and selectionRadios below are both required by bind, so a layout lacking either one
   * cannot be bound at all.
   */
  public final SelectionListView selectionList;

  public final SelectionRadioView selectionRadios;

  public final LinearLayout headerLayout;

  public final AppCompatTextView titleText;

  /**
   * The parameters follow the lookup order in bind, and bind passes them by position. Reordering
   * one side without the other would silently swap same-typed views such as backIcon, closeIcon
   * and searchIcon, with no compile error.
   */
  private SelectionFormBinding(RelativeLayout rootView, LinearLayout buttonRow,
      AppCompatImageView backIcon, AppCompatButton dismissButton,
      CircularProgressIndicator progressIndicator, ImageView checkmarkImage,
      AppCompatEditText searchInput, LinearLayout listHeader, View separatorView,
      AppCompatImageView closeIcon, AppCompatButton confirmButton, ScrollView scrollView,
      AppCompatImageView searchIcon, RelativeLayout optionsContainer,
      AppCompatTextView primaryLabel, AppCompatTextView secondaryLabel,
      SelectionListView selectionList, SelectionRadioView selectionRadios,
      LinearLayout headerLayout, AppCompatTextView titleText) {
    this.rootView = rootView;
    this.buttonRow = buttonRow;
    this.backIcon = backIcon;
    this.dismissButton = dismissButton;
    this.progressIndicator = progressIndicator;
    this.checkmarkImage = checkmarkImage;
    this.searchInput = searchInput;
    this.listHeader = listHeader;
    this.separatorView = separatorView;
    this.closeIcon = closeIcon;
    this.confirmButton = confirmButton;
    this.scrollView = scrollView;
    this.searchIcon = searchIcon;
    this.optionsContainer = optionsContainer;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
    this.selectionList = selectionList;
    this.selectionRadios = selectionRadios;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
  }

  public static SelectionFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached and attached only on request, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.selection_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectionFormBinding bind(View rootView) {
    // Any child view that is not found leaves the block and reports its ID.
    int id;
    // Every step assigns id before searching, so whenever the block is left, id names the view
    // that was not found, and later IDs are never checked.
    missingId: {
      id = R.id.buttonRow;
      // findChildViewById returns the type inferred from the variable, so a view of another class
      // under this ID throws ClassCastException here instead of being reported missing.
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.backIcon;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      AppCompatButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.checkmarkImage;
      ImageView checkmarkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkmarkImage == null) {
        break missingId;
      }

      id = R.id.searchInput;
      AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.listHeader;
      LinearLayout listHeader = ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) {
        break missingId;
      }

      id = R.id.separatorView;
      // As a plain View, separatorView is found under this ID whatever class the layout gives it.
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.optionsContainer;
      RelativeLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.primaryLabel;
      AppCompatTextView primaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      id = R.id.secondaryLabel;
      AppCompatTextView secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      id = R.id.selectionList;
      SelectionListView selectionList = ViewBindings.findChildViewById(rootView, id);
      if (selectionList == null) {
        break missingId;
      }

      id = R.id.selectionRadios;
      SelectionRadioView selectionRadios = ViewBindings.findChildViewById(rootView, id);
      if (selectionRadios == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after all nineteen lookups succeed, so a root that is not a
      // RelativeLayout throws ClassCastException rather than the missing-view error.
      return new SelectionFormBinding((RelativeLayout) rootView, buttonRow, backIcon,
          dismissButton, progressIndicator, checkmarkImage, searchInput, listHeader,
          separatorView, closeIcon, confirmButton, scrollView, searchIcon, optionsContainer,
          primaryLabel, secondaryLabel, selectionList, selectionRadios, headerLayout, titleText);
    }
    // Example: a layout without headerLayout or titleText leaves at the headerLayout check, the
    // eighteenth, so the message names headerLayout and never titleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
