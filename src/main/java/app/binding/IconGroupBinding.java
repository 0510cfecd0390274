/*
 * Declares the bindable shape of an icon group. It holds five image views and a title text view,
 * which a subclass constructor passes in after mapping its layout, along with a view model field
 * marked bindable. The views are public final fields, assigned in argument order. Storing the
 * model and refreshing the views is left to each subclass's implementation of setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.settings.EdfButtonViewModel;

public abstract class IconGroupBinding extends ViewDataBinding {

    protected IconGroupBinding(Object _bindingComponent, View _root, int _localFieldCount, @NonNull android.widget.ImageView firstIcon, @NonNull android.widget.ImageView secondIcon, @NonNull android.widget.ImageView thirdIcon, @NonNull android.widget.ImageView fourthIcon, @NonNull android.widget.ImageView fifthIcon, @NonNull android.widget.TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.titleText = titleText;
    }

    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final ImageView thirdIcon;
    @NonNull
    public final ImageView fourthIcon;
    @NonNull
    public final ImageView fifthIcon;
    @NonNull
    public final TextView titleText;

    @Bindable
    protected EdfButtonViewModel viewModel;
    public abstract void setViewModel(@Nullable EdfButtonViewModel ViewModel);
}
