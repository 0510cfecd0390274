/*
 * Holds the five views of one brand row. inflate builds the row from item_brand_selection and
 * hands its root to bind, which looks up the four children by id under that root and keeps them
 * with the root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldatix.R;

/**
 * Binding of one brand row of the sort-and-filter brand list (layout item_brand_selection).
 */
public final class ItemBrandSelectionBinding implements ViewBinding {
    @NonNull public final RelativeLayout viewBrand;
    @NonNull public final AppCompatImageView image;
    @NonNull public final TextView brandDescription;
    @NonNull public final TextView productCount;
    @NonNull public final AppCompatImageView endIcon;

    private ItemBrandSelectionBinding(@NonNull RelativeLayout viewBrand, @NonNull AppCompatImageView image,
            @NonNull TextView brandDescription, @NonNull TextView productCount, @NonNull AppCompatImageView endIcon) {
        this.viewBrand = viewBrand;
        this.image = image;
        this.brandDescription = brandDescription;
        this.productCount = productCount;
        this.endIcon = endIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return viewBrand;
    }

    @NonNull
    public static ItemBrandSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params, with attach false; the next line adds the
        // row itself when asked. So attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_brand_selection, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemBrandSelectionBinding bind(@NonNull View rootView) {
        // The root must be the row's RelativeLayout, or the cast throws ClassCastException.
        return new ItemBrandSelectionBinding((RelativeLayout) rootView, rootView.findViewById(R.id.image),
                rootView.findViewById(R.id.brandDescription), rootView.findViewById(R.id.productCount),
                rootView.findViewById(R.id.endIcon));
    }
}
