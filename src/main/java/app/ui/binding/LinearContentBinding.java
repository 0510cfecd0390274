/*
 * Data binding for a layout whose only mapped view is its LinearLayout root. It declares no
 * variables and observes no fields, so executeBindings does nothing but clear the dirty state.
 * dirtyFlags starts at -1; invalidateAll sets it to 1 and requests a rebind, and executeBindings
 * resets it to 0, after which hasPendingBindings returns false. Every read and write of dirtyFlags
 * happens inside synchronized (this).
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LinearContentBinding extends BaseDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;

    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public LinearContentBinding(DataBindingComponent component, View root) {
        // mapBindings with a count of 1 returns a one-slot array; slot 0 holds the root
        // LinearLayout read by the private constructor.
        this(component, root, mapBindings(component, root, 1, includes, viewsWithIds));
    }

    private LinearContentBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        rootLayout = (LinearLayout) views[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object data, int fieldId) {
        return false;
    }
}
