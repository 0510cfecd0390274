/*
 * Abstract data binding for a bottom-sheet dialog layout. The layout has name, email, phone,
 * address and zip inputs, two buttons, back and close icons, header, content, footer, left and
 * right sections, two translatable text views and seven labels. A subclass constructor finds these
 * views and passes them in. This class forwards the binding component, the root and the
 * observed-field count to ViewDataBinding and keeps each view in a public final field. The static
 * bind methods do not construct instances themselves: they ask ViewDataBinding to bind the view
 * against the dialogbox_bottom_sheet layout and cast the result.
 */
package app.ui.binding;

import com.aldatix.R;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatix.libraries.ui.components.buttons.EdfIconButton;
import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel;
import com.aldatix.shared.views.TranslatableTextView;


/**
 * Holds no binding logic of its own; subclasses supply executeBindings and the pending-flag
 * bookkeeping.
 */
public abstract class OfferBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final EdfInputWithoutLabel nameInput;

    @NonNull
    public final EdfInputWithoutLabel emailInput;

    @NonNull
    public final EdfInputWithoutLabel phoneInput;

    @NonNull
    public final EdfInputWithoutLabel addressInput;

    @NonNull
    public final EdfInputWithoutLabel zipInput;

    @NonNull
    public final EdfIconButton backIconButton;

    @NonNull
    public final EdfIconButton closeIconButton;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TranslatableTextView titleText;

    @NonNull
    public final LinearLayout leftLayout;

    @NonNull
    public final LinearLayout rightLayout;

    @NonNull
    public final TranslatableTextView offerText;

    @NonNull
    public final AppCompatTextView label1;

    @NonNull
    public final AppCompatTextView label2;

    @NonNull
    public final AppCompatTextView label3;

    @NonNull
    public final AppCompatTextView label4;

    @NonNull
    public final AppCompatTextView label5;

    @NonNull
    public final AppCompatTextView label6;

    @NonNull
    public final AppCompatTextView label7;

    /**
     * Protected, so instances come from subclasses. localFieldCount tells ViewDataBinding how many
     * observable fields the subclass tracks.
     */
    protected OfferBinding(
        Object bindingComponent,
        View root,
        int localFieldCount,
        RelativeLayout rootLayout,
        Button firstButton,
        Button secondButton,
        EdfInputWithoutLabel nameInput,
        EdfInputWithoutLabel emailInput,
        EdfInputWithoutLabel phoneInput,
        EdfInputWithoutLabel addressInput,
        EdfInputWithoutLabel zipInput,
        EdfIconButton backIconButton,
        EdfIconButton closeIconButton,
        LinearLayout headerLayout,
        LinearLayout contentLayout,
        LinearLayout footerLayout,
        TranslatableTextView titleText,
        LinearLayout leftLayout,
        LinearLayout rightLayout,
        TranslatableTextView offerText,
        AppCompatTextView label1,
        AppCompatTextView label2,
        AppCompatTextView label3,
        AppCompatTextView label4,
        AppCompatTextView label5,
        AppCompatTextView label6,
        AppCompatTextView label7
    ) {
        // Java requires the superclass call to come first, and the view fields are assigned after
        // it.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.zipInput = zipInput;
        this.backIconButton = backIconButton;
        this.closeIconButton = closeIconButton;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.offerText = offerText;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
    }

    @NonNull
    public static OfferBinding bind(@NonNull View view) {
        // Falls back to the default component set on DataBindingUtil, which is null unless one was
        // installed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OfferBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the data binding library which generated class to build for the
        // view, and the result is cast to this abstract type.
        return (OfferBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dialogbox_bottom_sheet);
    }
}
