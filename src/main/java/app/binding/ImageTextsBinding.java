/*
 * Gives typed access to the views of the imageTexts layout, whose root is a RelativeLayout.
 * inflate creates the layout detached, optionally adds it to the parent, and then calls bind. bind
 * resolves the header, the icon and the title, subtitle and detail texts by ID in that order. It
 * exposes the root itself as content and stops with a NullPointerException at the first view it
 * cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.aldatix.R;
import androidx.viewbinding.ViewBindings;

public final class ImageTextsBinding {
  @NonNull
  public final LinearLayout header;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final RelativeLayout content;

  private ImageTextsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout header,
      @NonNull AppCompatImageView icon, @NonNull RelativeLayout content,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView detailText) {
    this.content = content;
    this.detailText = detailText;
    this.header = header;
    this.icon = icon;
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public static ImageTextsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, and the block is left at the first null. For example, a layout
    // with header and icon but no subtitleText ends with id equal to R.id.subtitleText, and that
    // resource name appears in the message.
    missingId: {
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // content is not looked up: it is the root cast to RelativeLayout, which throws
      // ClassCastException for any other root type.
      RelativeLayout content = (RelativeLayout) rootView;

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

      id = R.id.detailText;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      return new ImageTextsBinding((RelativeLayout) rootView, header, icon, content, titleText,
          subtitleText, detailText);
    }
    // getResourceName turns the numeric ID into its package:type/name form for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageTextsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached so that bind receives the new view itself. attachToParent is
    // then applied by hand and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.imageTexts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
