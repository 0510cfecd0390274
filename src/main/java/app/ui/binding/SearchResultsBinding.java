/*
 * Gives typed access to the views of a search screen whose layout the caller has already inflated.
 * There is no inflate method, so the caller passes that root to bind. bind looks up sixteen child
 * IDs in a fixed order, hands the header subtree to AppBarBinding and reuses the root as the
 * container field. It constructs the binding only after every lookup succeeds; the first ID not
 * found ends the walk and is reported by name in a NullPointerException. All fields are final.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatix.R;

import com.aldatix.libraries.ui.components.symbols.EdfComponentContentNoResult;
import com.aldatix.shared.views.TranslatableTextView;
import app.binding.AppBarBinding;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

public final class SearchResultsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final AppCompatImageView clearImage;

  @NonNull
  public final Button filterButton;

  @NonNull
  public final ImageView iconImage;

  /**
   * Typed as a custom view class, so the cast in bind fails if the layout declares a different
   * class under this ID.
   */
  @NonNull
  public final EdfComponentContentNoResult noResultView;

  @NonNull
  public final AppCompatEditText searchInput;

  /**
   * Holds a nested binding rather than a view; callers reach the header's own children through it.
   */
  @NonNull
  public final AppBarBinding headerContainer;

  @NonNull
  public final RecyclerView suggestionList;

  @NonNull
  public final TabLayout filterTabs;

  @NonNull
  public final LinearLayout inputBar;

  @NonNull
  public final RecyclerView resultList;

  /**
   * Refers to the same object that getRoot returns, so changes made through either reach the same
   * view.
   */
  @NonNull
  public final ConstraintLayout searchResultsContainer;

  @NonNull
  public final RelativeLayout leftBlock;

  @NonNull
  public final RelativeLayout rightBlock;

  @NonNull
  public final TranslatableTextView searchSubtitleText;

  @NonNull
  public final TranslatableTextView searchTitleText;

  @NonNull
  public final AppCompatImageView trailingImage;

  /**
   * Declared as a plain ImageView, while clearImage and trailingImage are AppCompatImageView; each
   * cast in bind has to match the type declared here.
   */
  private SearchResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionContainer, @NonNull AppCompatImageView clearImage,
      @NonNull Button filterButton, @NonNull ImageView iconImage,
      @NonNull EdfComponentContentNoResult noResultView, @NonNull AppCompatEditText searchInput,
      @NonNull AppBarBinding headerContainer, @NonNull RecyclerView suggestionList,
      @NonNull TabLayout filterTabs, @NonNull LinearLayout inputBar,
      @NonNull RecyclerView resultList, @NonNull ConstraintLayout searchResultsContainer,
      @NonNull RelativeLayout leftBlock, @NonNull RelativeLayout rightBlock,
      @NonNull TranslatableTextView searchSubtitleText,
      @NonNull TranslatableTextView searchTitleText, @NonNull AppCompatImageView trailingImage) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.clearImage = clearImage;
    this.filterButton = filterButton;
    this.iconImage = iconImage;
    this.noResultView = noResultView;
    this.searchInput = searchInput;
    this.headerContainer = headerContainer;
    this.suggestionList = suggestionList;
    this.filterTabs = filterTabs;
    this.inputBar = inputBar;
    this.resultList = resultList;
    this.searchResultsContainer = searchResultsContainer;
    this.leftBlock = leftBlock;
    this.rightBlock = rightBlock;
    this.searchSubtitleText = searchSubtitleText;
    this.searchTitleText = searchTitleText;
    this.trailingImage = trailingImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultsBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, after any break, it names the view that could not be
    // found.
    int id;
    missingId: {
      id = R.id.actionContainer;
      // findChildViewById returns null instead of throwing when no view below rootView carries the
      // ID, which is what sends control to the break.
      LinearLayout actionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.clearImage;
      AppCompatImageView clearImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearImage == null) {
        break missingId;
      }

      id = R.id.filterButton;
      Button filterButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.noResultView;
      EdfComponentContentNoResult noResultView = (EdfComponentContentNoResult) ViewBindings.findChildViewById(rootView, id);
      if (noResultView == null) {
        break missingId;
      }

      id = R.id.searchInput;
      AppCompatEditText searchInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      // Fetched as a plain View because only its presence is checked here; typed access to its
      // contents comes from the nested binding built next.
      View headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception thrown by the nested bind surfaces
      // ahead of any missing ID later in the order.
      AppBarBinding bindingHeaderContainer = AppBarBinding.bind(headerContainer);

      id = R.id.suggestionList;
      RecyclerView suggestionList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (suggestionList == null) {
        break missingId;
      }

      id = R.id.filterTabs;
      TabLayout filterTabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterTabs == null) {
        break missingId;
      }

      id = R.id.inputBar;
      LinearLayout inputBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputBar == null) {
        break missingId;
      }

      id = R.id.resultList;
      RecyclerView resultList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      // The root view itself doubles as the container field.
      ConstraintLayout searchResultsContainer = (ConstraintLayout) rootView;

      // leftBlock and rightBlock are both RelativeLayout, so if their IDs were swapped in the
      // layout the casts would still pass and bind could not notice.
      id = R.id.leftBlock;
      RelativeLayout leftBlock = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftBlock == null) {
        break missingId;
      }

      id = R.id.rightBlock;
      RelativeLayout rightBlock = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightBlock == null) {
        break missingId;
      }

      id = R.id.searchSubtitleText;
      TranslatableTextView searchSubtitleText = (TranslatableTextView) ViewBindings.findChildViewById(rootView, id);
      if (searchSubtitleText == null) {
        break missingId;
      }

      id = R.id.searchTitleText;
      TranslatableTextView searchTitleText = (TranslatableTextView) ViewBindings.findChildViewById(rootView, id);
      if (searchTitleText == null) {
        break missingId;
      }

      id = R.id.trailingImage;
      AppCompatImageView trailingImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (trailingImage == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as the public container field. The argument order
      // must match the constructor exactly, because several neighbours share a type, such as the
      // two RecyclerViews and the two RelativeLayouts.
      return new SearchResultsBinding(searchResultsContainer, actionContainer, clearImage,
          filterButton, iconImage, noResultView, searchInput, bindingHeaderContainer,
          suggestionList, filterTabs, inputBar, resultList, searchResultsContainer, leftBlock,
          rightBlock, searchSubtitleText, searchTitleText, trailingImage);
    }
    // Example: with every view present except filterTabs, the walk breaks after suggestionList
    // succeeds. id is then R.id.filterTabs, and getResourceName yields its package:id/filterTabs
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
