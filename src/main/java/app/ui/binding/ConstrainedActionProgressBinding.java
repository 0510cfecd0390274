/*
 * Implements data binding for a layout with a ConstraintLayout root, three bound children and no
 * variables. The public constructor asks ViewDataBinding.mapBindings for a four-slot array. The
 * private constructor casts slot 0 to the root and slots 1 to 3 to the title, progress bar and
 * button, then marks the binding dirty. The layout has no variables and registers no observed
 * fields, so executeBindings only clears the dirty flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldatix.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public class ConstrainedActionProgressBinding extends ActionProgressBinding {
    /**
     * Null because this layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    // Maps each bound view id to its index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actionTitle, 1);
        sViewsWithIds.put(R.id.actionProgress, 2);
        sViewsWithIds.put(R.id.actionButton, 3);
    }
    private final ConstraintLayout mRootView;
    public ConstrainedActionProgressBinding(DataBindingComponent bindingComponent, View view) {
        // The count 4 covers the root in slot 0 plus the three ids mapped in the static block.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private ConstrainedActionProgressBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (MaterialTextView) bindings[1], (ContentLoadingProgressBar) bindings[2], (MaterialButton) bindings[3]);
        mRootView = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings read from the root; setRootTag then links this binding
        // to the view.
        mRootView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    /**
     * Starts at -1 and is set to 1 by the constructor's invalidateAll call; 0 means no rebind is
     * pending.
     */
    private long mDirtyFlags = -1L;
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localField, Object var, int fieldId) {
        // The local field count passed to super is 0, so no observable is registered here to
        // report a change.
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
            mDirtyFlags = 0;
        }
    }
}
