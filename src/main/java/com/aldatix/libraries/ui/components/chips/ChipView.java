/*
 * A LinearLayout that inflates a layout holding a label, an end icon and a row, then applies a
 * title, end icon and background from XML attributes. The getters hand out the bound views, and
 * getTitleText and setTitleText read and write the label's text.
 */
package com.aldatix.libraries.ui.components.chips;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.LayoutWithIconBinding;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import com.aldatix.R;

public final class ChipView extends LinearLayout {
    private LayoutWithIconBinding binding;

    public ChipView(Context context, AttributeSet attributeSet) {
        // Delegates with defStyleAttr 0, so no default style attribute is applied.
        this(context, attributeSet, 0);
    }

    public ChipView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Passing this with attachToRoot true adds the inflated views as children, and the binding
        // must exist before the attribute reads below call its getters.
        LayoutWithIconBinding inflate = LayoutWithIconBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.chipAttributes, 0, 0).recycle();
        // Without an attribute set the inflated layout keeps its own title, icon and background.
        if (attributeSet != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.chipAttributes, 0, 0);
            Intrinsics.checkNotNullExpressionValue(typedArray, "obtainStyledAttributes(...)");
            getTvTitle().setText(typedArray.getString(R.styleable.chipAttributes_chipAttributesTitle));
            // Icon and background are replaced only when the attribute resolves to a drawable, so
            // the layout's defaults survive otherwise.
            Drawable endIcon = typedArray.getDrawable(R.styleable.chipAttributes_chipAttributesEndIcon);
            if (endIcon != null) {
                getImgEndIcon().setImageDrawable(endIcon);
            }
            Drawable background = typedArray.getDrawable(R.styleable.chipAttributes_chipAttributesBackground);
            if (background != null) {
                getLayout().setBackground(background);
            }
            // The TypedArray is recycled after the last read; it must not be read after this.
            typedArray.recycle();
        }
    }

    @NotNull
    public final AppCompatImageView getImgEndIcon() {
        AppCompatImageView appCompatImageView = this.binding.icon;
        Intrinsics.checkNotNullExpressionValue(appCompatImageView, "imgEndIcon");
        return appCompatImageView;
    }

    @NotNull
    public final LinearLayout getLayout() {
        LinearLayout linearLayout = this.binding.row;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "layout");
        return linearLayout;
    }

    @NotNull
    public final String getTitleText() {
        return getTvTitle().getText().toString();
    }

    @NotNull
    public final AppCompatTextView getTvTitle() {
        AppCompatTextView appCompatTextView = this.binding.label;
        // The check throws if the binding holds no label view.
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "tvTitle");
        return appCompatTextView;
    }

    public final void setTitleText(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        getTvTitle().setText(value);
    }
}
