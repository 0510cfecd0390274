/*
 * Abstract data binding for a screen with an app bar, a search input, a no-result view and a grid
 * inside a container. A subclass finds the views and passes them to the constructor, which stores
 * them as public final fields that callers then read directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.databinding.ViewDataBinding;

import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel;
import com.aldatix.libraries.ui.components.symbols.EdfComponentContentNoResult;
import com.aldatix.shared.views.EdafAppBar;

public abstract class AppBarGridBinding extends ViewDataBinding {
    public final EdafAppBar appBar;
    public final EdfInputWithoutLabel searchInput;
    public final EdfComponentContentNoResult emptyView;
    public final GridView gridView;
    public final FrameLayout gridContainer;

    /**
     * localFieldCount goes straight to the base class; the five views are stored exactly as given,
     * with no null checks.
     */
    protected AppBarGridBinding(Object bindingComponent, View root, int localFieldCount,
                                EdafAppBar appBar,
                                EdfInputWithoutLabel searchInput,
                                EdfComponentContentNoResult emptyView,
                                GridView gridView,
                                FrameLayout gridContainer) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.searchInput = searchInput;
        this.emptyView = emptyView;
        this.gridView = gridView;
        this.gridContainer = gridContainer;
    }
}
