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
    private static final androidx.databinding.ViewDataBinding.i_2 INCLUDES_SPEC = null;
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    /**
     * -1 sets every bit, so P reports pending changes from construction until q clears the flags.
     */
    private long dirtyFlags = -1L;
    private final RootOnlyBinding includedBinding;

    // Maps each view id to its index in the bindings array.
    static {
        VIEW_IDS.put(R.id.appBar, 3);
        VIEW_IDS.put(R.id.fragmentHost, 4);
        VIEW_IDS.put(R.id.bodyFrame, 5);
        VIEW_IDS.put(R.id.bottomNavigation, 6);
        VIEW_IDS.put(R.id.infoCard, 7);
        VIEW_IDS.put(R.id.menuIcon, 8);
        VIEW_IDS.put(R.id.contentFrame, 9);
    }

    public NavScreenBindingImpl(androidx.databinding.d_2 bindingComponent, View root) {
        // 10 is one past the highest index in VIEW_IDS (9). Indices 0 to 2 are read by the other
        // constructor as main layout, top bar and included view.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.V(bindingComponent, root, 10, INCLUDES_SPEC, VIEW_IDS));
    }

    @Override
    public boolean P() {
        // dirtyFlags is read and written only under this instance's lock.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void S() {
        synchronized (this) {
            // The lock is released before a0 runs, so a0 is never called while holding this
            // monitor.
            dirtyFlags = 0x2L;
        }
        a0();
    }

    @Override
    protected boolean W(int localFieldId, Object object, int fieldId) {
        // Always false, whatever the arguments.
        return false;
    }

    @Override
    protected void q() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    private NavScreenBindingImpl(androidx.databinding.d_2 bindingComponent, View root, Object[] bindings) {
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
        // e0 and S run only after every field and includedBinding are assigned.
        e0(root);
        S();
    }
}
