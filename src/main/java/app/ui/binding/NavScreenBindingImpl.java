package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;

import com.aldatix.R;

import com.aldatix.shared.views.EdafAppBar;
import com.aldatix.shared.views.components.EdfBottomNavigationView;

/**
 * Fills BaseScreenBinding from a bindings array. Views absent from this layout are passed as null.
 */
public class NavScreenBindingImpl extends BaseScreenBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES_SPEC = null;
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    /**
     * -1 sets every bit, so hasPendingBindings reports pending changes from construction until executeBindings clears the flags.
     */
    private long dirtyFlags = -1L;
    private final RootOnlyBinding includedBinding;

    // Maps each view id to its index in the bindings array.
    static {
        VIEW_IDS.put(R.id.appBar, 3);
        VIEW_IDS.put(R.id.navHost, 4);
        VIEW_IDS.put(R.id.bodyFrame, 5);
        VIEW_IDS.put(R.id.bottomNavigation, 6);
        VIEW_IDS.put(R.id.infoCard, 7);
        VIEW_IDS.put(R.id.menuIcon, 8);
        VIEW_IDS.put(R.id.contentFrame, 9);
    }

    public NavScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 10 is one past the highest index in VIEW_IDS (9). Indices 0 to 2 are read by the other
        // constructor as main layout, top bar and included view.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES_SPEC, VIEW_IDS));
    }

    @Override
    public boolean hasPendingBindings() {
        // dirtyFlags is read and written only under this instance's lock.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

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
        // Always false, whatever the arguments.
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
    private NavScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[9]
            , (EdafAppBar) bindings[3]
            , (LinearLayout) bindings[1]
            , (RelativeLayout) bindings[0]
            , (AppCompatImageView) bindings[8]
            , (FrameLayout) bindings[5]
            , null
            , null
            , (CardView) bindings[7]
            , (FragmentContainerView) bindings[4]
            , null
            , (EdfBottomNavigationView) bindings[6]
            , null
            , null
            , null
        );
        // Indices 1 and 0 must hold views, or setTag throws NullPointerException here.
        topBar.setTag(null);
        mainLayout.setTag(null);
        // Left null when index 2 is empty, so any use must check for null.
        includedBinding = bindings[2] != null ? RootOnlyBinding.bind((View) bindings[2]) : null;
        // setRootTag and invalidateAll run only after every field and includedBinding are assigned.
        setRootTag(root);
        invalidateAll();
    }
}
