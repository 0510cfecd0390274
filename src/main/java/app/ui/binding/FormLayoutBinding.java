/*
 * Binds a large form layout rooted at a RelativeLayout. It holds an app bar, two buttons, four
 * EdfFloatingLabelSelection views, ten LinearLayout rows, a radio group and four radio buttons,
 * several text, value and hint views, an EdfInputWithoutLabel and three included views. bind
 * resolves all thirty-seven children one by one against the same root, in field order, and stops
 * at the first missing ID. The three included views are wrapped through RootOnlyBinding.bind as
 * they are found. inflate builds the tree from a layout resource and hands its root to bind, with
 * a one-argument overload for use without a parent. An instance holds final references only.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.aldatix.R;
import androidx.viewbinding.ViewBindings;
import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel;
import com.aldatix.libraries.ui.components.listItems.EdfSingleLineLayout;
import com.aldatix.libraries.ui.components.selections.EdfFloatingLabelSelection;
import com.aldatix.shared.views.EdafAppBar;
import com.aldatix.shared.views.TranslatableTextView;

public final class FormLayoutBinding {
    /**
     * Typed as RelativeLayout because bind casts the root to that class when constructing; getRoot
     * returns it unchanged.
     */
    private final RelativeLayout rootLayout;

    public final EdafAppBar appBar;
    public final Button firstButton;
    public final EdfSingleLineLayout singleLineLayout;
    public final EdfFloatingLabelSelection selectionOne;
    public final EdfFloatingLabelSelection selectionTwo;
    public final EdfFloatingLabelSelection selectionThree;
    public final Button secondButton;
    public final EdfFloatingLabelSelection selectionFour;
    public final TranslatableTextView headerText;
    /**
     * The three include fields hold the RootOnlyBinding results for the views found under
     * R.id.includeOne, includeTwo and includeThree. The raw views are not kept as separate fields.
     */
    public final RootOnlyBinding includeOne;
    public final RootOnlyBinding includeTwo;
    public final RootOnlyBinding includeThree;
    public final EdfInputWithoutLabel inputLabel;
    public final TranslatableTextView captionText;
    public final LinearLayout rowOne;
    public final LinearLayout rowTwo;
    public final LinearLayout rowThree;
    public final LinearLayout rowFour;
    public final LinearLayout rowFive;
    public final LinearLayout rowSix;
    public final LinearLayout rowSeven;
    public final LinearLayout rowEight;
    public final LinearLayout rowNine;
    public final LinearLayout rowTen;
    /**
     * Each radio button is found under its own ID, searching from the root, independently of
     * radioGroup. The binding itself does not relate them.
     */
    public final RadioButton radioOne;
    public final RadioButton radioTwo;
    public final RadioButton radioThree;
    public final RadioButton radioFour;
    public final RadioGroup radioGroup;
    public final TranslatableTextView textOne;
    public final TranslatableTextView textTwo;
    public final TranslatableTextView textThree;
    public final TextView valueOne;
    public final TextView valueTwo;
    public final AppCompatTextView hintOne;
    public final AppCompatTextView hintTwo;
    public final AppCompatTextView hintThree;

    /**
     * Parameter order mirrors both the field order and the argument order in bind. There are
     * thirty-eight parameters with repeated types (ten LinearLayouts, four selections, four radio
     * buttons), so a swapped pair still compiles. Edits must keep all three lists aligned.
     */
    private FormLayoutBinding(
        final RelativeLayout rootLayout,
        final EdafAppBar appBar,
        final Button firstButton,
        final EdfSingleLineLayout singleLineLayout,
        final EdfFloatingLabelSelection selectionOne,
        final EdfFloatingLabelSelection selectionTwo,
        final EdfFloatingLabelSelection selectionThree,
        final Button secondButton,
        final EdfFloatingLabelSelection selectionFour,
        final TranslatableTextView headerText,
        final RootOnlyBinding includeOne,
        final RootOnlyBinding includeTwo,
        final RootOnlyBinding includeThree,
        final EdfInputWithoutLabel inputLabel,
        final TranslatableTextView captionText,
        final LinearLayout rowOne,
        final LinearLayout rowTwo,
        final LinearLayout rowThree,
        final LinearLayout rowFour,
        final LinearLayout rowFive,
        final LinearLayout rowSix,
        final LinearLayout rowSeven,
        final LinearLayout rowEight,
        final LinearLayout rowNine,
        final LinearLayout rowTen,
        final RadioButton radioOne,
        final RadioButton radioTwo,
        final RadioButton radioThree,
        final RadioButton radioFour,
        final RadioGroup radioGroup,
        final TranslatableTextView textOne,
        final TranslatableTextView textTwo,
        final TranslatableTextView textThree,
        final TextView valueOne,
        final TextView valueTwo,
        final AppCompatTextView hintOne,
        final AppCompatTextView hintTwo,
        final AppCompatTextView hintThree
    ) {
        // bind only calls this after every looked-up view proved non-null. The three include
        // wrappers are whatever RootOnlyBinding.bind returned.
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.firstButton = firstButton;
        this.singleLineLayout = singleLineLayout;
        this.selectionOne = selectionOne;
        this.selectionTwo = selectionTwo;
        this.selectionThree = selectionThree;
        this.secondButton = secondButton;
        this.selectionFour = selectionFour;
        this.headerText = headerText;
        this.includeOne = includeOne;
        this.includeTwo = includeTwo;
        this.includeThree = includeThree;
        this.inputLabel = inputLabel;
        this.captionText = captionText;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.rowSix = rowSix;
        this.rowSeven = rowSeven;
        this.rowEight = rowEight;
        this.rowNine = rowNine;
        this.rowTen = rowTen;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioThree = radioThree;
        this.radioFour = radioFour;
        this.radioGroup = radioGroup;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.hintOne = hintOne;
        this.hintTwo = hintTwo;
        this.hintThree = hintThree;
    }

    public static FormLayoutBinding bind(final View rootView) {
        int id;
        // Labeled block shared by all lookups. id is reassigned before each search, so a break
        // leaves it naming the failed view, and the statements after the block turn it into the
        // exception. Lookups after the first missing view never run.
        missingId: {
            id = R.id.appBar;
            // findChildViewById walks rootView's children, not rootView itself, and returns null
            // when rootView is not a ViewGroup. In that case this first lookup already breaks out
            // with R.id.appBar.
            final EdafAppBar appBar = (EdafAppBar) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // Uses the form-prefixed ID, distinct from the buttons-prefixed IDs that
            // ButtonsRecyclerBinding looks up for its two buttons.
            id = R.id.formFirstButton;
            final Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.singleLineLayout;
            final EdfSingleLineLayout singleLineLayout = (EdfSingleLineLayout) ViewBindings.findChildViewById(rootView, id);
            if (singleLineLayout == null) {
                break missingId;
            }

            id = R.id.selectionOne;
            // A view found under this ID but of another class fails the cast with
            // ClassCastException, not the missing-view NullPointerException. The same holds for
            // every typed lookup here.
            final EdfFloatingLabelSelection selectionOne = (EdfFloatingLabelSelection) ViewBindings.findChildViewById(rootView, id);
            if (selectionOne == null) {
                break missingId;
            }

            id = R.id.selectionTwo;
            final EdfFloatingLabelSelection selectionTwo = (EdfFloatingLabelSelection) ViewBindings.findChildViewById(rootView, id);
            if (selectionTwo == null) {
                break missingId;
            }

            id = R.id.selectionThree;
            final EdfFloatingLabelSelection selectionThree = (EdfFloatingLabelSelection) ViewBindings.findChildViewById(rootView, id);
            if (selectionThree == null) {
                break missingId;
            }

            id = R.id.formSecondButton;
            final Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.selectionFour;
            final EdfFloatingLabelSelection selectionFour = (EdfFloatingLabelSelection) ViewBindings.findChildViewById(rootView, id);
            if (selectionFour == null) {
                break missingId;
            }

            id = R.id.headerText;
            // headerText and captionText, like textOne to textThree, must be TranslatableTextView
            // instances; any other view under these IDs fails the cast.
            final TranslatableTextView headerText = (TranslatableTextView) ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.includeOne;
            // Looked up as a plain View because it is only passed on to RootOnlyBinding.bind,
            // which runs right after the null check and before includeTwo is searched.
            final View includeOneView = ViewBindings.findChildViewById(rootView, id);
            if (includeOneView == null) {
                break missingId;
            }

            // Built before includeTwo is searched, so if any later lookup fails, this wrapper is
            // discarded when the exception is thrown. includeTwo and includeThree follow the same
            // wrap-right-after-check pattern.
            final RootOnlyBinding includeOne = RootOnlyBinding.bind(includeOneView);
            id = R.id.includeTwo;
            final View includeTwoView = ViewBindings.findChildViewById(rootView, id);
            if (includeTwoView == null) {
                break missingId;
            }

            final RootOnlyBinding includeTwo = RootOnlyBinding.bind(includeTwoView);
            id = R.id.includeThree;
            final View includeThreeView = ViewBindings.findChildViewById(rootView, id);
            if (includeThreeView == null) {
                break missingId;
            }

            final RootOnlyBinding includeThree = RootOnlyBinding.bind(includeThreeView);
            id = R.id.inputLabel;
            final EdfInputWithoutLabel inputLabel = (EdfInputWithoutLabel) ViewBindings.findChildViewById(rootView, id);
            if (inputLabel == null) {
                break missingId;
            }

            id = R.id.captionText;
            final TranslatableTextView captionText = (TranslatableTextView) ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.rowOne;
            // The ten rows are looked up in sequence, rowOne through rowTen. For example, a
            // missing rowSix breaks with id equal to R.id.rowSix after rowOne to rowFive were
            // found, and rowSeven onward are never searched.
            final LinearLayout rowOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rowOne == null) {
                break missingId;
            }

            id = R.id.rowTwo;
            final LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rowTwo == null) {
                break missingId;
            }

            id = R.id.rowThree;
            final LinearLayout rowThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rowThree == null) {
                break missingId;
            }

            id = R.id.rowFour;
            final LinearLayout rowFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rowFour == null) {
                break missingId;
            }

            id = R.id.rowFive;
            final LinearLayout rowFive = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rowFive == null) {
                break missingId;
            }

            id = R.id.rowSix;
            final LinearLayout rowSix = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rowSix == null) {
                break missingId;
            }

            id = R.id.rowSeven;
            final LinearLayout rowSeven = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rowSeven == null) {
                break missingId;
            }

            id = R.id.rowEight;
            final LinearLayout rowEight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rowEight == null) {
                break missingId;
            }

            id = R.id.rowNine;
            final LinearLayout rowNine = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rowNine == null) {
                break missingId;
            }

            id = R.id.rowTen;
            final LinearLayout rowTen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rowTen == null) {
                break missingId;
            }

            id = R.id.radioOne;
            // Radio buttons are looked up before radioGroup, so a layout missing both radioThree
            // and radioGroup reports radioThree.
            final RadioButton radioOne = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioOne == null) {
                break missingId;
            }

            id = R.id.radioTwo;
            final RadioButton radioTwo = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioTwo == null) {
                break missingId;
            }

            id = R.id.radioThree;
            final RadioButton radioThree = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioThree == null) {
                break missingId;
            }

            id = R.id.radioFour;
            final RadioButton radioFour = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioFour == null) {
                break missingId;
            }

            id = R.id.radioGroup;
            final RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.textOne;
            final TranslatableTextView textOne = (TranslatableTextView) ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.textTwo;
            final TranslatableTextView textTwo = (TranslatableTextView) ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.textThree;
            final TranslatableTextView textThree = (TranslatableTextView) ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = R.id.valueOne;
            // valueOne and valueTwo are cast to plain TextView, so any TextView subclass under
            // these IDs passes, while textOne to textThree require TranslatableTextView.
            final TextView valueOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueOne == null) {
                break missingId;
            }

            id = R.id.valueTwo;
            final TextView valueTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueTwo == null) {
                break missingId;
            }

            id = R.id.hintOne;
            // The hint views require AppCompatTextView; a view under these IDs that is not an
            // AppCompatTextView fails the cast.
            final AppCompatTextView hintOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (hintOne == null) {
                break missingId;
            }

            id = R.id.hintTwo;
            final AppCompatTextView hintTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (hintTwo == null) {
                break missingId;
            }

            id = R.id.hintThree;
            final AppCompatTextView hintThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (hintThree == null) {
                break missingId;
            }

            // Reached only when all thirty-seven lookups succeeded. The root is cast to
            // RelativeLayout here, so a root of another type throws ClassCastException after every
            // child was found.
            return new FormLayoutBinding(
                (RelativeLayout) rootView,
                appBar,
                firstButton,
                singleLineLayout,
                selectionOne,
                selectionTwo,
                selectionThree,
                secondButton,
                selectionFour,
                headerText,
                includeOne,
                includeTwo,
                includeThree,
                inputLabel,
                captionText,
                rowOne,
                rowTwo,
                rowThree,
                rowFour,
                rowFive,
                rowSix,
                rowSeven,
                rowEight,
                rowNine,
                rowTen,
                radioOne,
                radioTwo,
                radioThree,
                radioFour,
                radioGroup,
                textOne,
                textTwo,
                textThree,
                valueOne,
                valueTwo,
                hintOne,
                hintTwo,
                hintThree
            );
        }
        // Example: with every view through captionText present but rowOne missing, id holds
        // R.id.rowOne, and getResourceName yields its full package:id/rowOne name for the message.
        // A NullPointerException is thrown rather than returning null.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes a null parent with attachToParent false, so the root is inflated without a parent's
     * layout parameters and left detached for the caller to place.
     */
    public static FormLayoutBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FormLayoutBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot stays false regardless of the flag, so inflate returns the new root rather
        // than parent, which is what bind must receive. When a parent is given, it still supplies
        // layout parameters.
        final View root = inflater.inflate(R.layout.resourceIdB, parent, false);
        if (attachToParent) {
            // Only on this path must parent be non-null. With the three-argument overload, passing
            // null and true throws NullPointerException here.
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Returns the root that bind received, already cast to RelativeLayout.
     */
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
