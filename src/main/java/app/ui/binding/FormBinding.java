/*
 * Abstract data binding for a form layout with two buttons, email and password inputs, close and
 * help icon buttons, a logo, four rows, a title, a message and four labels. A subclass supplies
 * the views through the constructor. The static bind methods attach an existing view to the layout
 * formLayout, either with the default binding component or with one the caller chooses.
 */
package app.ui.binding;

import com.aldatix.R;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatix.libraries.ui.components.buttons.EdfIconButton;
import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel;
import com.aldatix.shared.views.TranslatableTextView;


public abstract class FormBinding extends ViewDataBinding {

    /**
     * Views are stored in parameter order, and several share a type. A subclass that swaps two of
     * them still compiles but binds the wrong view.
     */
    protected FormBinding(Object bindingComponent, View rootView, int localFieldCount,
            RelativeLayout root,
            Button positiveButton,
            Button negativeButton,
            EdfInputWithoutLabel emailInput,
            EdfInputWithoutLabel passwordInput,
            EdfIconButton closeButton,
            EdfIconButton helpButton,
            AppCompatImageView logo,
            LinearLayout firstRow,
            LinearLayout secondRow,
            LinearLayout thirdRow,
            LinearLayout fourthRow,
            AppCompatTextView titleText,
            TranslatableTextView messageText,
            AppCompatTextView labelOne,
            AppCompatTextView labelTwo,
            AppCompatTextView labelThree,
            AppCompatTextView labelFour) {
        super(bindingComponent, rootView, localFieldCount);
        this.root = root;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.closeButton = closeButton;
        this.helpButton = helpButton;
        this.logo = logo;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.titleText = titleText;
        this.messageText = messageText;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
    }

    /**
     * Set from the constructor's root argument; rootView goes only to the base class.
     */
    public final RelativeLayout root;
    public final Button positiveButton;
    public final Button negativeButton;
    public final EdfInputWithoutLabel emailInput;
    public final EdfInputWithoutLabel passwordInput;
    public final EdfIconButton closeButton;
    public final EdfIconButton helpButton;
    public final AppCompatImageView logo;
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final LinearLayout thirdRow;
    public final LinearLayout fourthRow;
    public final AppCompatTextView titleText;
    public final TranslatableTextView messageText;
    public final AppCompatTextView labelOne;
    public final AppCompatTextView labelTwo;
    public final AppCompatTextView labelThree;
    public final AppCompatTextView labelFour;

    /**
     * Same as bind(view, DataBindingUtil.getDefaultComponent()).
     */
    public static FormBinding bind(View view) {
        // The default component is looked up and passed on.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds view against R.layout.formLayout, using singleton as the binding component, and takes
     * the result as a FormBinding.
     */
    public static FormBinding bind(View view, Object singleton) {
        // ViewDataBinding.bind builds the binding for R.layout.formLayout. The cast throws
        // ClassCastException if what it returns is not a FormBinding, so view has to come from
        // that layout.
        return (FormBinding) ViewDataBinding.bind(singleton, view, R.layout.formLayout);
    }
}
