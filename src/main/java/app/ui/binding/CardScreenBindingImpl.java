/*
 * Maps the card screen layout onto BaseScreenBinding's fields through ViewDataBinding's tag- and
 * id-based lookup. The public constructor asks mapBindings for a 13-slot array. The private
 * constructor then casts each slot into its field, clears the tags on the top bar and main layout,
 * binds the included layout, tags the root and marks everything dirty. The layout has no variables
 * or observed fields, so executeBindings does nothing but reset the dirty flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentContainerView;

import com.aldatix.R;

import com.aldatix.shared.views.EdafAppBar;
import com.aldatix.shared.views.components.EdfBottomNavigationView;
import com.google.android.material.card.MaterialCardView;

public class CardScreenBindingImpl extends BaseScreenBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES_SPEC = null;
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    /**
     * -1 sets every bit, so hasPendingBindings reports pending changes from construction until executeBindings clears the flags.
     */
    private long dirtyFlags = -1L;
    private final RootOnlyBinding includedBinding;

    // Maps each view id to its index in the bindings array.
    static {
        // Slots 0 to 2 are not in this map; the private constructor reads slot 0 as mainLayout,
        // slot 1 as topBar and slot 2 as the included layout's root.
        VIEW_IDS.put(R.id.contentFrame, 3);
        VIEW_IDS.put(R.id.appBar, 4);
        VIEW_IDS.put(R.id.secondLayout, 5);
        VIEW_IDS.put(R.id.secondAppBar, 6);
        // R.id.navHost at slot 7 fills primaryFragmentHost, and R.id.appBar at slot 4 fills
        // topAppBar.
        VIEW_IDS.put(R.id.navHost, 7);
        VIEW_IDS.put(R.id.footerCard, 8);
        VIEW_IDS.put(R.id.footerAppBar, 9);
        VIEW_IDS.put(R.id.secondaryFragmentHost, 10);
        VIEW_IDS.put(R.id.footerFrame, 11);
        VIEW_IDS.put(R.id.bottomNavigation, 12);
    }

    public CardScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 13 is the slot count, covering indices 0 to 12, where 12 is the highest index in
        // VIEW_IDS.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 13, INCLUDES_SPEC, VIEW_IDS));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * The constructor calls this, so the flags move from the initial -1 to 0x2; both values are
     * nonzero, so hasPendingBindings stays true until executeBindings clears them.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The lock is released before requestRebind runs, so requestRebind is never called while holding this
            // monitor.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (localFieldCount is 0), so no field change ever
        // requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    private CardScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[3]
            , (EdafAppBar) bindings[4]
            , (LinearLayout) bindings[1]
            , (RelativeLayout) bindings[0]
            , null
            , null
            , (EdafAppBar) bindings[6]
            , (RelativeLayout) bindings[5]
            , null
            , (FragmentContainerView) bindings[7]
            , (FragmentContainerView) bindings[10]
            , (EdfBottomNavigationView) bindings[12]
            , (FrameLayout) bindings[11]
            , (EdafAppBar) bindings[9]
            , (MaterialCardView) bindings[8]
        );
        topBar.setTag(null);
        mainLayout.setTag(null);
        // A null slot 2 means no included view was mapped, and includedBinding then stays null
        // instead of being bound.
        includedBinding = bindings[2] != null ? RootOnlyBinding.bind((View) bindings[2]) : null;
        // setRootTag and invalidateAll run only after every field and includedBinding are assigned.
        setRootTag(root);
        invalidateAll();
    }
}
