/*
 * Concrete data binding that extends FormBinding. It collects the views under the root into an
 * 18-slot array and passes them to FormBinding in a fixed order. Its one binding puts a translated
 * "Offer" string into messageText. Pending work is tracked as a bit mask read and written under
 * the object's lock: invalidateAll sets bit 1 and requests a rebind, and executeBindings takes and
 * clears the mask before writing the text.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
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
public class OfferBindingImpl extends FormBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * The slot numbers here must match the indexes read in the private constructor, so changing
     * one means changing the other.
     */
    private static final SparseIntArray viewIdsMap;

    static {
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.formContent, 2);
        viewIdsMap.put(R.id.offerImage, 3);
        viewIdsMap.put(R.id.label6, 4);
        viewIdsMap.put(R.id.footerLayout, 5);
        viewIdsMap.put(R.id.detailLabel, 6);
        viewIdsMap.put(R.id.label4, 7);
        viewIdsMap.put(R.id.infoLabel, 8);
        viewIdsMap.put(R.id.label3, 9);
        viewIdsMap.put(R.id.headerLayout, 10);
        viewIdsMap.put(R.id.backIconButton, 11);
        viewIdsMap.put(R.id.nameInput, 12);
        viewIdsMap.put(R.id.closeIconButton, 13);
        viewIdsMap.put(R.id.leftLayout, 14);
        viewIdsMap.put(R.id.zipInput, 15);
        viewIdsMap.put(R.id.secondButton, 16);
        viewIdsMap.put(R.id.firstButton, 17);
    }


    @SuppressWarnings("unchecked")
    public OfferBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array size, covering slots 0 to 17, where 17 is the highest slot in
        // viewIdsMap. The array is built inside the this(...) call because nothing may run before
        // delegation.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includedLayouts, viewIdsMap));
    }

    private OfferBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero fields are observed. Slot 0 is passed as the RelativeLayout root, and slots 0 and 1
        // do not appear in viewIdsMap.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (Button) bindings[17]
            , (Button) bindings[16]
            , (EdfInputWithoutLabel) bindings[12]
            , (EdfInputWithoutLabel) bindings[15]
            , (EdfIconButton) bindings[11]
            , (EdfIconButton) bindings[13]
            , (AppCompatImageView) bindings[3]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[14]
            , (AppCompatTextView) bindings[8]
            , (TranslatableTextView) bindings[1]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[4]
            );
        // Tags are cleared once the views are mapped, and setRootTag then ties the root to this
        // binding.
        this.root.setTag(null);
        this.messageText.setTag(null);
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
            // Bit 1 is the only flag this binding uses, so a plain assignment is enough.
            this.pendingFlags = 1L;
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
            // Copying and zeroing the mask together under the lock means an invalidation that
            // arrives during the update is kept for the next pass.
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }

        if ((pendingFlags & 0x1L) != 0) {
            // Example: after invalidateAll the mask is 1, and 1 & 0x1 is 1, so the text is set.
            TextViewBindingAdapter.setText(this.messageText, TranslationManager.translate("Offer"));
        }
    }

    /**
     * Holds -1, with all bits set, once the superclass constructor returns; the constructor's
     * invalidateAll then replaces it with 1.
     */
    private long pendingFlags = -1;
}
