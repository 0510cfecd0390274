/*
 * Abstract base that forwards its constructor arguments unchanged to ViewDataBinding, giving the
 * data-binding classes here one shared supertype.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseDataBinding extends ViewDataBinding {
    protected BaseDataBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
