/*
 * Gives typed access to the views of a tabbed screen layout that the caller has already inflated.
 * bind walks thirty-seven child IDs in a fixed order, casting each to its declared type. The order
 * runs through the header controls, tabs and input, eight sections, the loading and scroll areas,
 * three lists, a second tab row, labels and value texts, and finally two pagers. The binding is
 * constructed only after all are found; the first absent ID ends the walk and is reported by name.
 * Beyond these final references the class holds no state.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.aldatix.R;

import com.aldatix.libraries.ui.components.buttons.EdfIconButton;
import com.aldatix.libraries.ui.components.symbols.EdfInputActionLayout;
import com.aldatix.shared.views.TranslatableTextView;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

public final class TabbedScreenBinding {
  /**
   * Kept private and exposed through getRoot; it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * headerText is the first ID checked, so a layout that has none of these views reports only this
   * one.
   */
  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final LinearLayout badgeBlock;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final EdfIconButton actionButton;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final AppCompatImageView menuImage;

  /**
   * mainTabs and secondaryTabs share a type, so only the layout IDs decide which is which; bind
   * cannot detect a swap.
   */
  @NonNull
  public final TabLayout mainTabs;

  /**
   * A custom layout class; the layout must declare exactly this class, or a subclass, under this
   * ID for the cast in bind to pass.
   */
  @NonNull
  public final EdfInputActionLayout inputAction;

  /**
   * All eight section fields are LinearLayout, numbered by name; seventhSection and eighthSection
   * come after contentContainer in both field order and lookup order.
   */
  @NonNull
  public final LinearLayout firstSection;

  @NonNull
  public final LinearLayout secondSection;

  @NonNull
  public final LinearLayout thirdSection;

  @NonNull
  public final LinearLayout fourthSection;

  @NonNull
  public final LinearLayout fifthSection;

  @NonNull
  public final LinearLayout sixthSection;

  /**
   * The only RelativeLayout in this binding, so pointing its ID at a view of another class fails
   * the cast in bind.
   */
  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final LinearLayout seventhSection;

  @NonNull
  public final LinearLayout eighthSection;

  /**
   * This binding only exposes the progress bar; it does not show or hide it itself.
   */
  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final NestedScrollView scrollContent;

  /**
   * Three fields of the same type; bind attaches no adapter or layout manager to these lists, it
   * only finds them.
   */
  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final RecyclerView thirdList;

  @NonNull
  public final TabLayout secondaryTabs;

  @NonNull
  public final TranslatableTextView primaryLabel;

  @NonNull
  public final TranslatableTextView secondaryLabel;

  /**
   * The eight value texts are AppCompatTextView, while titleText, subtitleText and the two labels
   * are TranslatableTextView; the casts in bind follow this split.
   */
  @NonNull
  public final AppCompatTextView firstValueText;

  @NonNull
  public final AppCompatTextView secondValueText;

  @NonNull
  public final AppCompatTextView thirdValueText;

  @NonNull
  public final AppCompatTextView fourthValueText;

  @NonNull
  public final AppCompatTextView fifthValueText;

  @NonNull
  public final AppCompatTextView sixthValueText;

  @NonNull
  public final TranslatableTextView titleText;

  @NonNull
  public final AppCompatTextView seventhValueText;

  @NonNull
  public final TranslatableTextView subtitleText;

  @NonNull
  public final AppCompatTextView eighthValueText;

  /**
   * Paired in type with secondaryPager; the constructor takes the two pagers last, in this order.
   */
  @NonNull
  public final ViewPager2 mainPager;

  @NonNull
  public final ViewPager2 secondaryPager;

  /**
   * Private so that instances come only from bind, after every argument has been found; the
   * thirty-eight parameters must be passed in exactly this order.
   */
  private TabbedScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView headerText, @NonNull LinearLayout badgeBlock,
      @NonNull AppCompatImageView backImage, @NonNull EdfIconButton actionButton,
      @NonNull AppCompatImageView closeImage, @NonNull AppCompatImageView menuImage,
      @NonNull TabLayout mainTabs, @NonNull EdfInputActionLayout inputAction,
      @NonNull LinearLayout firstSection, @NonNull LinearLayout secondSection,
      @NonNull LinearLayout thirdSection, @NonNull LinearLayout fourthSection,
      @NonNull LinearLayout fifthSection, @NonNull LinearLayout sixthSection,
      @NonNull RelativeLayout contentContainer, @NonNull LinearLayout seventhSection,
      @NonNull LinearLayout eighthSection, @NonNull ProgressBar loadingBar,
      @NonNull NestedScrollView scrollContent, @NonNull RecyclerView primaryList,
      @NonNull RecyclerView secondaryList, @NonNull RecyclerView thirdList,
      @NonNull TabLayout secondaryTabs, @NonNull TranslatableTextView primaryLabel,
      @NonNull TranslatableTextView secondaryLabel, @NonNull AppCompatTextView firstValueText,
      @NonNull AppCompatTextView secondValueText, @NonNull AppCompatTextView thirdValueText,
      @NonNull AppCompatTextView fourthValueText, @NonNull AppCompatTextView fifthValueText,
      @NonNull AppCompatTextView sixthValueText, @NonNull TranslatableTextView titleText,
      @NonNull AppCompatTextView seventhValueText, @NonNull TranslatableTextView subtitleText,
      @NonNull AppCompatTextView eighthValueText, @NonNull ViewPager2 mainPager,
      @NonNull ViewPager2 secondaryPager) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.badgeBlock = badgeBlock;
    this.backImage = backImage;
    this.actionButton = actionButton;
    this.closeImage = closeImage;
    this.menuImage = menuImage;
    this.mainTabs = mainTabs;
    this.inputAction = inputAction;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.thirdSection = thirdSection;
    this.fourthSection = fourthSection;
    this.fifthSection = fifthSection;
    this.sixthSection = sixthSection;
    this.contentContainer = contentContainer;
    this.seventhSection = seventhSection;
    this.eighthSection = eighthSection;
    this.loadingBar = loadingBar;
    this.scrollContent = scrollContent;
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
    this.thirdList = thirdList;
    this.secondaryTabs = secondaryTabs;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
    this.firstValueText = firstValueText;
    this.secondValueText = secondValueText;
    this.thirdValueText = thirdValueText;
    this.fourthValueText = fourthValueText;
    this.fifthValueText = fifthValueText;
    this.sixthValueText = sixthValueText;
    this.titleText = titleText;
    this.seventhValueText = seventhValueText;
    this.subtitleText = subtitleText;
    this.eighthValueText = eighthValueText;
    this.mainPager = mainPager;
    this.secondaryPager = secondaryPager;
  }

  /**
   * Returns the ConstraintLayout that was passed to bind, not a newly created view.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedScreenBinding bind(@NonNull View rootView) {
    // Reassigned before each of the thirty-seven lookups so that the failure path can name the ID
    // that broke the walk.
    int id;
    missingId: {
      id = R.id.headerText;
      // findChildViewById returns null when no descendant of rootView carries the ID, which leads
      // to the break rather than an exception here.
      AppCompatTextView headerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.badgeBlock;
      LinearLayout badgeBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (badgeBlock == null) {
        break missingId;
      }

      id = R.id.backImage;
      AppCompatImageView backImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.actionButton;
      // If the ID exists on a view of another class, the cast to the custom button class throws
      // ClassCastException instead of the missing-view error.
      EdfIconButton actionButton = (EdfIconButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.closeImage;
      AppCompatImageView closeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.menuImage;
      AppCompatImageView menuImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.mainTabs;
      TabLayout mainTabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainTabs == null) {
        break missingId;
      }

      id = R.id.inputAction;
      // The same holds for the input layout: a view that is present but of the wrong class fails
      // at the cast, before the null check runs.
      EdfInputActionLayout inputAction = (EdfInputActionLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputAction == null) {
        break missingId;
      }

      id = R.id.firstSection;
      LinearLayout firstSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }

      id = R.id.secondSection;
      LinearLayout secondSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }

      id = R.id.thirdSection;
      LinearLayout thirdSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdSection == null) {
        break missingId;
      }

      id = R.id.fourthSection;
      LinearLayout fourthSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fourthSection == null) {
        break missingId;
      }

      id = R.id.fifthSection;
      LinearLayout fifthSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fifthSection == null) {
        break missingId;
      }

      id = R.id.sixthSection;
      LinearLayout sixthSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sixthSection == null) {
        break missingId;
      }

      // The lookup order follows the constructor order, with contentContainer between the sixth
      // and seventh sections; this order decides which ID is reported when several are missing.
      id = R.id.contentContainer;
      RelativeLayout contentContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.seventhSection;
      LinearLayout seventhSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (seventhSection == null) {
        break missingId;
      }

      id = R.id.eighthSection;
      LinearLayout eighthSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (eighthSection == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      // Example: if both loadingBar and secondaryPager are absent, the walk stops here and names
      // only loadingBar; the missing pager is reported only once the layout has loadingBar.
      ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      // The cast needs this exact NestedScrollView class, or a subclass, under the ID in the
      // layout.
      NestedScrollView scrollContent = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.primaryList;
      // The three lists are looked up back to back, so a missing secondaryList is reported even if
      // thirdList is also absent.
      RecyclerView primaryList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (primaryList == null) {
        break missingId;
      }

      id = R.id.secondaryList;
      RecyclerView secondaryList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }

      id = R.id.thirdList;
      RecyclerView thirdList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (thirdList == null) {
        break missingId;
      }

      id = R.id.secondaryTabs;
      TabLayout secondaryTabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondaryTabs == null) {
        break missingId;
      }

      id = R.id.primaryLabel;
      TranslatableTextView primaryLabel = (TranslatableTextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      id = R.id.secondaryLabel;
      TranslatableTextView secondaryLabel = (TranslatableTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      id = R.id.firstValueText;
      // The six numbered value texts are checked one after another; titleText, seventhValueText
      // and subtitleText then come before eighthValueText.
      AppCompatTextView firstValueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstValueText == null) {
        break missingId;
      }

      id = R.id.secondValueText;
      AppCompatTextView secondValueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondValueText == null) {
        break missingId;
      }

      id = R.id.thirdValueText;
      AppCompatTextView thirdValueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdValueText == null) {
        break missingId;
      }

      id = R.id.fourthValueText;
      AppCompatTextView fourthValueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthValueText == null) {
        break missingId;
      }

      id = R.id.fifthValueText;
      AppCompatTextView fifthValueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fifthValueText == null) {
        break missingId;
      }

      id = R.id.sixthValueText;
      AppCompatTextView sixthValueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (sixthValueText == null) {
        break missingId;
      }

      // titleText sits between the sixth and seventh value texts, so a missing title is reported
      // ahead of a missing seventh value.
      id = R.id.titleText;
      TranslatableTextView titleText = (TranslatableTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.seventhValueText;
      AppCompatTextView seventhValueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (seventhValueText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TranslatableTextView subtitleText = (TranslatableTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.eighthValueText;
      AppCompatTextView eighthValueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (eighthValueText == null) {
        break missingId;
      }

      id = R.id.mainPager;
      // The pagers are looked up last; if only mainPager is missing, every earlier lookup still
      // runs before the error is thrown.
      ViewPager2 mainPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (mainPager == null) {
        break missingId;
      }

      id = R.id.secondaryPager;
      ViewPager2 secondaryPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (secondaryPager == null) {
        break missingId;
      }

      // Argument order mirrors the private constructor. Because many neighbouring parameters share
      // a type, a misplaced argument would still compile and bind the wrong view to a field.
      return new TabbedScreenBinding((ConstraintLayout) rootView, headerText, badgeBlock,
          backImage, actionButton, closeImage, menuImage, mainTabs, inputAction, firstSection,
          secondSection, thirdSection, fourthSection, fifthSection, sixthSection,
          contentContainer, seventhSection, eighthSection, loadingBar, scrollContent,
          primaryList, secondaryList, thirdList, secondaryTabs, primaryLabel, secondaryLabel,
          firstValueText, secondValueText, thirdValueText, fourthValueText, fifthValueText,
          sixthValueText, titleText, seventhValueText, subtitleText, eighthValueText, mainPager,
          secondaryPager);
    }
    // Example: with only secondaryPager absent, id equals R.id.secondaryPager here, so the
    // exception text is the prefix followed by its package:id/secondaryPager name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
