/*
 * Concrete binding for OfferBinding's layout. It collects the views under the root into a 25-slot
 * array and passes them to OfferBinding in that constructor's parameter order. When a view is
 * present in slot 3, it wraps that view with RootOnlyBinding. Its one binding writes a translated
 * "Offer" string into offerText. Updates are driven by a pendingFlags bit mask read and written
 * under the object's lock: invalidateAll sets bit 1 and requests a rebind, and executeBindings
 * takes and clears the mask before setting the text.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.aldatix.libraries.ui.components.buttons.EdfIconButton;
import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel;
import com.aldatix.managers.TranslationManager;
import com.aldatix.shared.views.TranslatableTextView;

import com.aldatix.R;

@SuppressWarnings("all")
public class OfferDetailBindingImpl extends OfferBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * The slot numbers must match the indexes the private constructor reads; slots 0 to 3 are not
     * listed here.
     */
    private static final SparseIntArray viewIdsMap;

    static {
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.titleText, 4);
        viewIdsMap.put(R.id.label6, 5);
        viewIdsMap.put(R.id.footerLayout, 6);
        viewIdsMap.put(R.id.label5, 7);
        viewIdsMap.put(R.id.label4, 8);
        viewIdsMap.put(R.id.label7, 9);
        viewIdsMap.put(R.id.label3, 10);
        viewIdsMap.put(R.id.headerLayout, 11);
        viewIdsMap.put(R.id.backIconButton, 12);
        viewIdsMap.put(R.id.nameInput, 13);
        viewIdsMap.put(R.id.closeIconButton, 14);
        viewIdsMap.put(R.id.rightLayout, 15);
        viewIdsMap.put(R.id.label1, 16);
        viewIdsMap.put(R.id.emailInput, 17);
        viewIdsMap.put(R.id.label2, 18);
        viewIdsMap.put(R.id.addressInput, 19);
        viewIdsMap.put(R.id.phoneInput, 20);
        viewIdsMap.put(R.id.leftLayout, 21);
        viewIdsMap.put(R.id.zipInput, 22);
        viewIdsMap.put(R.id.secondButton, 23);
        viewIdsMap.put(R.id.firstButton, 24);
    }


    /**
     * Stays null when slot 3 held no view.
     */
    @Nullable
    private final RootOnlyBinding includedBinding;

    @SuppressWarnings("unchecked")
    public OfferDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the array size, covering slots 0 to 24, where 24 is the highest slot in
        // viewIdsMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, includedLayouts, viewIdsMap));
    }

    private OfferDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow OfferBinding's parameter order, not slot order; for example,
        // firstButton comes from slot 24 and secondButton from slot 23.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (Button) bindings[24]
            , (Button) bindings[23]
            , (EdfInputWithoutLabel) bindings[13]
            , (EdfInputWithoutLabel) bindings[17]
            , (EdfInputWithoutLabel) bindings[20]
            , (EdfInputWithoutLabel) bindings[19]
            , (EdfInputWithoutLabel) bindings[22]
            , (EdfIconButton) bindings[12]
            , (EdfIconButton) bindings[14]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[6]
            , (TranslatableTextView) bindings[4]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[15]
            , (TranslatableTextView) bindings[1]
            , (AppCompatTextView) bindings[16]
            , (AppCompatTextView) bindings[18]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[9]
            );
        // Tags on the root, the content layout and offerText are cleared once the views are
        // mapped, and setRootTag then ties the root to this binding.
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        // A missing view in slot 3 leaves includedBinding null instead of failing.
        this.includedBinding = (bindings[3] != null) ? RootOnlyBinding.bind((View) bindings[3]) : null;
        this.offerText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag used, so a plain assignment is enough.
            this.pendingFlags = 0x1L;
        }
        this.requestRebind();
    }
    // The layout declares no variables.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No fields are observed, so no field change triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long pendingFlags = 0;
        synchronized (this) {
            // Copying and clearing the mask under the same lock keeps an invalidation that arrives
            // mid-update for the next pass.
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }

        if ((pendingFlags & 0x1L) != 0) {
            // Example: the mask of 1 left by invalidateAll gives 1 & 0x1 = 1, so offerText is set.
            TextViewBindingAdapter.setText(this.offerText, TranslationManager.translate("Offer"));
        }
    }

    /**
     * Holds -1 once the superclass constructor returns, and the constructor's invalidateAll then
     * sets it to 1.
     */
    private long pendingFlags = -1;
}
