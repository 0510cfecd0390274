/*
 * Gives callers final fields for a data-bound layout's title text, loading bar and action button;
 * a subclass finds the views and passes them in through the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class ActionProgressBinding extends ViewDataBinding {
    public final MaterialButton actionButton;
    public final ContentLoadingProgressBar loadingBar;
    public final MaterialTextView titleText;
    /**
     * Hands the id, root view and local field count to ViewDataBinding unchanged, then stores each
     * view exactly as passed, with no null checks.
     */
    protected ActionProgressBinding(Object id, View view, int localFieldCount, MaterialTextView titleText, ContentLoadingProgressBar loadingBar, MaterialButton actionButton) {
        super(id, view, localFieldCount);
        this.titleText = titleText;
        this.loadingBar = loadingBar;
        this.actionButton = actionButton;
    }
}
