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

import app.resourceids.AttrIds;
import app.resourceids.ViewIds;
import views.ViewFinder;
import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel;
import com.aldatix.libraries.ui.components.listItems.EdfSingleLineLayout;
import com.aldatix.libraries.ui.components.selections.EdfFloatingLabelSelection;
import com.aldatix.shared.views.EdafAppBar;
import com.aldatix.shared.views.TranslatableTextView;

/**
 * Binds 37 required child views plus the root. None is optional: any one that is absent makes bind
 * throw.
 */
public final class FormLayoutBinding {
    /**
     * Typed as RelativeLayout because bind casts the layout root to it. A root of any other type
     * fails with ClassCastException.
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
     * Each include field wraps the included layout's root. That root is found by the include's own
     * ID, not by an ID inside the included layout.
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
     * Arguments are positional, and many share a type: ten LinearLayouts, four selections, five
     * TranslatableTextViews, two Buttons. Two of them could trade places and still compile, so
     * bind's argument list must follow this exact order.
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

    /**
     * Lookups run in field order, and the first missing ID ends the method. The root cast is
     * evaluated only at the end. As a result, a missing child is always reported before a wrong
     * root type.
     */
    public static FormLayoutBinding bind(final View rootView) {
        int id;
        missingId: {
            id = ViewIds.appBar;
            final EdafAppBar appBar = (EdafAppBar) ViewFinder.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // Uses formFirstButton and formSecondButton. ButtonsRecyclerBinding looks up its
            // buttons through the separate constants buttonsFirstButton and buttonsSecondButton.
            id = ViewIds.formFirstButton;
            final Button firstButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = ViewIds.singleLineLayout;
            final EdfSingleLineLayout singleLineLayout = (EdfSingleLineLayout) ViewFinder.findChildViewById(rootView, id);
            if (singleLineLayout == null) {
                break missingId;
            }

            id = ViewIds.selectionOne;
            final EdfFloatingLabelSelection selectionOne = (EdfFloatingLabelSelection) ViewFinder.findChildViewById(rootView, id);
            if (selectionOne == null) {
                break missingId;
            }

            id = ViewIds.selectionTwo;
            final EdfFloatingLabelSelection selectionTwo = (EdfFloatingLabelSelection) ViewFinder.findChildViewById(rootView, id);
            if (selectionTwo == null) {
                break missingId;
            }

            id = ViewIds.selectionThree;
            final EdfFloatingLabelSelection selectionThree = (EdfFloatingLabelSelection) ViewFinder.findChildViewById(rootView, id);
            if (selectionThree == null) {
                break missingId;
            }

            id = ViewIds.formSecondButton;
            final Button secondButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = ViewIds.selectionFour;
            final EdfFloatingLabelSelection selectionFour = (EdfFloatingLabelSelection) ViewFinder.findChildViewById(rootView, id);
            if (selectionFour == null) {
                break missingId;
            }

            id = ViewIds.headerText;
            final TranslatableTextView headerText = (TranslatableTextView) ViewFinder.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            // Only the include root is null-checked here. The wrapped binding is built right after
            // and before id moves on, so anything RootOnlyBinding.bind throws propagates as is,
            // without this method's message.
            id = ViewIds.includeOne;
            final View includeOneView = ViewFinder.findChildViewById(rootView, id);
            if (includeOneView == null) {
                break missingId;
            }

            final RootOnlyBinding includeOne = RootOnlyBinding.bind(includeOneView);
            id = ViewIds.includeTwo;
            final View includeTwoView = ViewFinder.findChildViewById(rootView, id);
            if (includeTwoView == null) {
                break missingId;
            }

            final RootOnlyBinding includeTwo = RootOnlyBinding.bind(includeTwoView);
            id = ViewIds.includeThree;
            final View includeThreeView = ViewFinder.findChildViewById(rootView, id);
            if (includeThreeView == null) {
                break missingId;
            }

            final RootOnlyBinding includeThree = RootOnlyBinding.bind(includeThreeView);
            id = ViewIds.inputLabel;
            final EdfInputWithoutLabel inputLabel = (EdfInputWithoutLabel) ViewFinder.findChildViewById(rootView, id);
            if (inputLabel == null) {
                break missingId;
            }

            id = ViewIds.captionText;
            final TranslatableTextView captionText = (TranslatableTextView) ViewFinder.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = ViewIds.rowOne;
            final LinearLayout rowOne = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (rowOne == null) {
                break missingId;
            }

            id = ViewIds.rowTwo;
            final LinearLayout rowTwo = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (rowTwo == null) {
                break missingId;
            }

            id = ViewIds.rowThree;
            final LinearLayout rowThree = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (rowThree == null) {
                break missingId;
            }

            id = ViewIds.rowFour;
            final LinearLayout rowFour = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (rowFour == null) {
                break missingId;
            }

            id = ViewIds.rowFive;
            final LinearLayout rowFive = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (rowFive == null) {
                break missingId;
            }

            id = ViewIds.rowSix;
            final LinearLayout rowSix = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (rowSix == null) {
                break missingId;
            }

            id = ViewIds.rowSeven;
            final LinearLayout rowSeven = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (rowSeven == null) {
                break missingId;
            }

            id = ViewIds.rowEight;
            final LinearLayout rowEight = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (rowEight == null) {
                break missingId;
            }

            id = ViewIds.rowNine;
            final LinearLayout rowNine = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (rowNine == null) {
                break missingId;
            }

            id = ViewIds.rowTen;
            final LinearLayout rowTen = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (rowTen == null) {
                break missingId;
            }

            // Each RadioButton is found by its own ID. Nothing here checks that these buttons sit
            // inside radioGroup.
            id = ViewIds.radioOne;
            final RadioButton radioOne = (RadioButton) ViewFinder.findChildViewById(rootView, id);
            if (radioOne == null) {
                break missingId;
            }

            id = ViewIds.radioTwo;
            final RadioButton radioTwo = (RadioButton) ViewFinder.findChildViewById(rootView, id);
            if (radioTwo == null) {
                break missingId;
            }

            id = ViewIds.radioThree;
            final RadioButton radioThree = (RadioButton) ViewFinder.findChildViewById(rootView, id);
            if (radioThree == null) {
                break missingId;
            }

            id = ViewIds.radioFour;
            final RadioButton radioFour = (RadioButton) ViewFinder.findChildViewById(rootView, id);
            if (radioFour == null) {
                break missingId;
            }

            id = ViewIds.radioGroup;
            final RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = ViewIds.textOne;
            final TranslatableTextView textOne = (TranslatableTextView) ViewFinder.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = ViewIds.textTwo;
            final TranslatableTextView textTwo = (TranslatableTextView) ViewFinder.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = ViewIds.textThree;
            final TranslatableTextView textThree = (TranslatableTextView) ViewFinder.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = ViewIds.valueOne;
            final TextView valueOne = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (valueOne == null) {
                break missingId;
            }

            id = ViewIds.valueTwo;
            final TextView valueTwo = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (valueTwo == null) {
                break missingId;
            }

            id = ViewIds.hintOne;
            final AppCompatTextView hintOne = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
            if (hintOne == null) {
                break missingId;
            }

            id = ViewIds.hintTwo;
            final AppCompatTextView hintTwo = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
            if (hintTwo == null) {
                break missingId;
            }

            id = ViewIds.hintThree;
            final AppCompatTextView hintThree = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
            if (hintThree == null) {
                break missingId;
            }

            // The root is cast only at this point. A layout whose root is not a RelativeLayout
            // passes every lookup and then fails here.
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
        // Reached only by break. id still holds the first ID that was not found.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes no parent. The root therefore gets no layout params from a parent, its own layout_
     * attributes are ignored, and nothing is attached.
     */
    public static FormLayoutBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached so parent can still generate layout params, then adds the root only when
     * asked. parent must be non-null if attachToParent is true. The add happens before bind, so a
     * bind failure leaves the root in parent.
     */
    public static FormLayoutBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(AttrIds.resourceIdB, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
