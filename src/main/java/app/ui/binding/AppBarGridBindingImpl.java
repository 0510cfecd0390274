/*
 * Concrete binding for the app bar and grid layout. The public constructor maps the inflated tree
 * into an array indexed by the numbers in sViewsWithIds, and the private one casts each slot into
 * the base fields. It then tags the root and requests a first rebind. The layout has no variables
 * and no observed fields, so the dirty flags are the only state it tracks.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel;
import com.aldatix.libraries.ui.components.symbols.EdfComponentContentNoResult;
import com.aldatix.shared.views.EdafAppBar;

import com.aldatix.R;

public class AppBarGridBindingImpl extends AppBarGridBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots; slot 0 is kept for the root, so the five ids take slots 1 to
     * 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final LinearLayout mRootContainer;
    /**
     * Starts with every bit set, so hasPendingBindings reports work until the first
     * executeBindings resets it.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(R.id.searchInput, 2);
        sViewsWithIds.put(R.id.emptyView, 3);
        sViewsWithIds.put(R.id.gridContainer, 4);
        sViewsWithIds.put(R.id.gridView, 5);
    }

    public AppBarGridBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The length 6 is one root slot plus five mapped views; it must grow if an id is added to
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AppBarGridBindingImpl(DataBindingComponent bindingComponent,
                                  View root,
                                  Object[] bindings) {
        // Slots are not in argument order: gridView comes from slot 5 and gridContainer from slot
        // 4, as sViewsWithIds assigns them.
        super(bindingComponent, root, 0,
                (EdafAppBar) bindings[1],
                (EdfInputWithoutLabel) bindings[2],
                (EdfComponentContentNoResult) bindings[3],
                (GridView) bindings[5],
                (FrameLayout) bindings[4]);
        this.mRootContainer = (LinearLayout) bindings[0];
        this.mRootContainer.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 marks a rebind as due; requestRebind then schedules executeBindings, which
            // sets it back to 0.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; only the dirty flags are cleared.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
