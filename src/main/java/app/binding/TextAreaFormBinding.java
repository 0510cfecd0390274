/*
 * Inflates the text area form layout and binds its twenty-one required children and its
 * RelativeLayout root into final fields. inflate builds the tree detached, attaches it on request
 * and passes the root to bind. bind resolves each child in a fixed sequence, leaves the labelled
 * block at the first one not found and throws, naming it. Only a full set reaches the constructor,
 * which stores the views as given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.aldatix.libraries.ui.components.inputs.EdfTextArea;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import com.aldatix.R;

public final class TextAreaFormBinding {
  private final RelativeLayout rootView;

  public final LinearLayout buttonRow;

  public final Button cancelButton;

  public final CircularProgressIndicator progressIndicator;

  /**
   * Three fields share the EdfTextArea type, so bind tells notesArea, descriptionArea and
   * commentArea apart only by resource ID, not by type.
   */
  public final EdfTextArea notesArea;

  public final EdfTextArea descriptionArea;

  public final EdfTextArea commentArea;

  public final LinearLayout contentLayout;

  public final LinearLayout actionLayout;

  public final AppCompatImageView closeIcon;

  public final Button confirmButton;

  public final ScrollView scrollView;

  public final LinearLayout footerLayout;

  public final LinearLayout headerLayout;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView helperText;

  public final AppCompatTextView counterText;

  /**
   * The four dividers are plain Views, so bind accepts any view class under their IDs, and callers
   * need a cast for subclass methods.
   */
  public final View dividerTop;

  public final View dividerBottom;

  public final View dividerMiddle;

  public final View dividerEnd;

  /**
   * The arguments are positional, and several share a type: three EdfTextArea, four View, two
   * Button, four AppCompatTextView and five LinearLayout. Swapping two of them here or in the call
   * in bind still compiles but binds the wrong views.
   */
  private TextAreaFormBinding(RelativeLayout rootView, LinearLayout buttonRow,
      Button cancelButton, CircularProgressIndicator progressIndicator, EdfTextArea notesArea,
      EdfTextArea descriptionArea, EdfTextArea commentArea, LinearLayout contentLayout,
      LinearLayout actionLayout, AppCompatImageView closeIcon, Button confirmButton,
      ScrollView scrollView, LinearLayout footerLayout, LinearLayout headerLayout,
      AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView helperText,
      AppCompatTextView counterText, View dividerTop, View dividerBottom, View dividerMiddle,
      View dividerEnd) {
    this.rootView = rootView;
    this.buttonRow = buttonRow;
    this.cancelButton = cancelButton;
    this.progressIndicator = progressIndicator;
    this.notesArea = notesArea;
    this.descriptionArea = descriptionArea;
    this.commentArea = commentArea;
    this.contentLayout = contentLayout;
    this.actionLayout = actionLayout;
    this.closeIcon = closeIcon;
    this.confirmButton = confirmButton;
    this.scrollView = scrollView;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.helperText = helperText;
    this.counterText = counterText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.dividerMiddle = dividerMiddle;
    this.dividerEnd = dividerEnd;
  }

  public static TextAreaFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached and added only on request, so bind always gets the layout's
    // own root rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.text_area_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextAreaFormBinding bind(View rootView) {
    // Any child view that is not found leaves the block and reports its ID.
    int id;
    // Each step assigns id before searching, so on any break, id holds the ID that failed, and the
    // lookups after it are skipped.
    missingId: {
      id = R.id.buttonRow;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      // A view of another class under this ID makes the typed assignment throw ClassCastException
      // rather than the missing-view error below.
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.notesArea;
      // The three text areas are checked in the order notesArea, descriptionArea, commentArea, so
      // a layout missing all three reports notesArea.
      EdfTextArea notesArea = ViewBindings.findChildViewById(rootView, id);
      if (notesArea == null) {
        break missingId;
      }

      id = R.id.descriptionArea;
      EdfTextArea descriptionArea = ViewBindings.findChildViewById(rootView, id);
      if (descriptionArea == null) {
        break missingId;
      }

      id = R.id.commentArea;
      EdfTextArea commentArea = ViewBindings.findChildViewById(rootView, id);
      if (commentArea == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.actionLayout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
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

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.helperText;
      AppCompatTextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = R.id.counterText;
      AppCompatTextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.dividerTop;
      // findChildViewById looks only below rootView, so a divider placed on the root itself would
      // count as missing.
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.dividerMiddle;
      View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (dividerMiddle == null) {
        break missingId;
      }

      id = R.id.dividerEnd;
      View dividerEnd = ViewBindings.findChildViewById(rootView, id);
      if (dividerEnd == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a RelativeLayout
      // throws ClassCastException here, not the missing-view error.
      return new TextAreaFormBinding((RelativeLayout) rootView, buttonRow, cancelButton,
          progressIndicator, notesArea, descriptionArea, commentArea, contentLayout,
          actionLayout, closeIcon, confirmButton, scrollView, footerLayout, headerLayout,
          titleText, subtitleText, helperText, counterText, dividerTop, dividerBottom,
          dividerMiddle, dividerEnd);
    }
    // Example: if only dividerEnd is absent, all twenty earlier checks pass and the last break
    // fires, so the message names dividerEnd and no binding is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
