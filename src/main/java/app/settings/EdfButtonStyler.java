/*
 * Styles the background view inside an EdfButton from an EdfButtonStyle. The view's parent must be
 * an EdfButton when this is called. It builds a rounded RippleDrawable background, then tints the
 * button's text and its left, right, center and loading images. Every color is a theme attribute
 * resolved against the view's context, and each pair uses the style's color attribute while
 * enabled and its disabled color attribute while disabled. An outlined style also gets a 1 dp
 * stroke that uses the same pair.
 */
package app.settings;

import app.ui.ContextExtensionsKt;
import app.ui.ViewExtensionsKt;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldatix.libraries.ui.components.buttons.edf_button.EdfButton;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class EdfButtonStyler {
    /**
     * cornerRadius is in dp and goes through dpToPx for both drawable layers, so the stroke
     * outline and the ripple mask share the same curve.
     */
    public static final void applyStyle(@NotNull RelativeLayout editTextBackground, @NotNull EdfButtonStyle edfButtonStyle, float cornerRadius) {

            // These Kotlin checks fail at once, naming the parameter, if either argument is null.
            Intrinsics.checkNotNullParameter(editTextBackground, "<this>");
            Intrinsics.checkNotNullParameter(edfButtonStyle, "edfButtonStyle");
            ViewParent parent = editTextBackground.getParent();
            // Any other parent, including no parent at all, leaves edfButton null and leads to the
            // throw below.
            EdfButton edfButton = parent instanceof EdfButton ? (EdfButton)parent : null;
            if (edfButton == null) {
                // sneakyThrow rethrows the checked Exception without a throws clause on
                // applyStyle; the throw keyword only satisfies the compiler, because sneakyThrow
                // never returns.
                throw EdfButtonStyler.<RuntimeException>sneakyThrow(new Exception("This adapter only used with the EdfButton"));
            }

            // Passed below as the RippleDrawable's content layer; no fill color is set on it here,
            // only shape, radius and the optional stroke.
            GradientDrawable rippleLayer = new GradientDrawable();
            Context layerContext = editTextBackground.getContext() ;
            Intrinsics.checkNotNullExpressionValue(layerContext, "getContext(...)");
            rippleLayer.setCornerRadius(ViewExtensionsKt.dpToPx(cornerRadius, layerContext));
            rippleLayer.setShape(GradientDrawable.RECTANGLE);
            // When isOutlined is false the layer gets no stroke at all, in either view state.
            if(edfButtonStyle.isOutlined()){
                Context strokeContext = editTextBackground.getContext();
                Intrinsics.checkNotNullExpressionValue(strokeContext, "getContext(...)");
                // The stroke width is fixed at 1 dp whatever the corner radius.
                int strokeWidth = ViewExtensionsKt.dpToPx(1.0F, strokeContext);
                // The two entries are one state attribute, first present and then negated, so any
                // view state matches exactly one entry. The colorAttr color applies when the
                // state is present and the disabledColorAttr color when it is absent.
                int[][] strokeStates = new int[][]{new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled}};
                int[] strokeColors = new int[2];
                int strokeColorAttr = edfButtonStyle.getColorAttr();
                Context strokeColorContext = editTextBackground.getContext();
                Intrinsics.checkNotNullExpressionValue(strokeColorContext, "getContext(...)");
                strokeColors[0] = ContextExtensionsKt.getThemeColor(strokeColorAttr, strokeColorContext);
                strokeColorAttr = edfButtonStyle.getDisabledColorAttr();
                strokeColorContext = editTextBackground.getContext();
                Intrinsics.checkNotNullExpressionValue(strokeColorContext, "getContext(...)");
                strokeColors[1] = ContextExtensionsKt.getThemeColor(strokeColorAttr, strokeColorContext);
                rippleLayer.setStroke(strokeWidth, new ColorStateList(strokeStates, strokeColors));
            }

            // The ripple color list holds a single enabled entry, whose color comes from the
            // pressed color attribute.
            int[][] rippleStates = new int[][]{new int[]{android.R.attr.state_enabled}};
            int[] rippleColorValues = new int[1];
            int rippleColorAttr = edfButtonStyle.getPressedColorAttr();
            Context rippleContext = editTextBackground.getContext();
            Intrinsics.checkNotNullExpressionValue(rippleContext, "getContext(...)");
            rippleColorValues[0] = ContextExtensionsKt.getThemeColor(rippleColorAttr, rippleContext);
            ColorStateList rippleColors= new ColorStateList(rippleStates, rippleColorValues);

            GradientDrawable contentLayer = new GradientDrawable();
            Context contentContext = editTextBackground.getContext();
            Intrinsics.checkNotNullExpressionValue(contentContext, "getContext(...)");
            contentLayer.setCornerRadius(ViewExtensionsKt.dpToPx(cornerRadius, contentContext));
            int contentColorAttr = edfButtonStyle.getColorAttr();
            Context contentColorContext = editTextBackground.getContext();
            Intrinsics.checkNotNullExpressionValue(contentColorContext, "getContext(...)");
            contentLayer.setColor(ContextExtensionsKt.getThemeColor(contentColorAttr, contentColorContext));
            contentLayer.setShape(GradientDrawable.RECTANGLE);
            // RippleDrawable takes color, then content, then mask, so rippleLayer is the drawn
            // content and contentLayer is the mask that bounds the ripple to the same rounded
            // rectangle.
            editTextBackground.setBackground(new RippleDrawable(rippleColors, rippleLayer, contentLayer));

            // The text and all four image tints repeat the stroke's two-entry enabled/disabled
            // scheme, so the whole button changes color together when its enabled state changes.
            TextView textView = edfButton.getTextView();
            int[][] tintStates = new int[][]{new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled}};
            int[] tintColors = new int[2];
            int tintColorAttr = edfButtonStyle.getColorAttr();
            Context textColorContext = editTextBackground.getContext();
            Intrinsics.checkNotNullExpressionValue(textColorContext, "getContext(...)");
            tintColors[0] = ContextExtensionsKt.getThemeColor(tintColorAttr, textColorContext);
            tintColorAttr = edfButtonStyle.getDisabledColorAttr();
            Context tintContext = editTextBackground.getContext();
            Intrinsics.checkNotNullExpressionValue(tintContext, "getContext(...)");
            tintColors[1] = ContextExtensionsKt.getThemeColor(tintColorAttr, tintContext);
            textView.setTextColor(new ColorStateList(tintStates, tintColors));

            // Each image gets fresh arrays and its own ColorStateList, so no list is shared
            // between views.
            ImageView leftImage = edfButton.getLeftImage();
            tintStates = new int[][]{new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled}};
            tintColors = new int[2];
            tintColorAttr = edfButtonStyle.getColorAttr();
            tintContext = editTextBackground.getContext();
            Intrinsics.checkNotNullExpressionValue(tintContext, "getContext(...)");
            tintColors[0] = ContextExtensionsKt.getThemeColor(tintColorAttr, tintContext);
            tintColorAttr = edfButtonStyle.getDisabledColorAttr();
            tintContext = editTextBackground.getContext();
            Intrinsics.checkNotNullExpressionValue(tintContext, "getContext(...)");
            tintColors[1] = ContextExtensionsKt.getThemeColor(tintColorAttr, tintContext);
            leftImage.setImageTintList(new ColorStateList(tintStates, tintColors));

            ImageView rightImage = edfButton.getRightImage();
            tintStates = new int[][]{new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled}};
            tintColors = new int[2];
            tintColorAttr = edfButtonStyle.getColorAttr();
            tintContext = editTextBackground.getContext();
            Intrinsics.checkNotNullExpressionValue(tintContext, "getContext(...)");
            tintColors[0] = ContextExtensionsKt.getThemeColor(tintColorAttr, tintContext);
            tintColorAttr = edfButtonStyle.getDisabledColorAttr();
            tintContext = editTextBackground.getContext();
            Intrinsics.checkNotNullExpressionValue(tintContext, "getContext(...)");
            tintColors[1] = ContextExtensionsKt.getThemeColor(tintColorAttr, tintContext);
            rightImage.setImageTintList(new ColorStateList(tintStates, tintColors));

            ImageView centerImage = edfButton.getCenterImage();
            tintStates = new int[][]{new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled}};
            tintColors = new int[2];
            tintColorAttr = edfButtonStyle.getColorAttr();
            tintContext = editTextBackground.getContext();
            Intrinsics.checkNotNullExpressionValue(tintContext, "getContext(...)");
            tintColors[0] = ContextExtensionsKt.getThemeColor(tintColorAttr, tintContext);
            tintColorAttr = edfButtonStyle.getDisabledColorAttr();
            tintContext = editTextBackground.getContext();
            Intrinsics.checkNotNullExpressionValue(tintContext, "getContext(...)");
            tintColors[1] = ContextExtensionsKt.getThemeColor(tintColorAttr, tintContext);
            centerImage.setImageTintList(new ColorStateList(tintStates, tintColors));

            // The loading image is tinted like the other icons whether or not it is currently
            // shown, since nothing here checks its visibility.
            ImageView loadingImage = edfButton.getLoadingImage();
            tintStates = new int[][]{new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled}};
            tintColors = new int[2];
            tintColorAttr = edfButtonStyle.getColorAttr();
            tintContext = editTextBackground.getContext();
            Intrinsics.checkNotNullExpressionValue(tintContext, "getContext(...)");
            tintColors[0] = ContextExtensionsKt.getThemeColor(tintColorAttr, tintContext);
            tintColorAttr = edfButtonStyle.getDisabledColorAttr();
            tintContext = editTextBackground.getContext();
            Intrinsics.checkNotNullExpressionValue(tintContext, "getContext(...)");
            tintColors[1] = ContextExtensionsKt.getThemeColor(tintColorAttr, tintContext);
            loadingImage.setImageTintList(new ColorStateList(tintStates, tintColors));

    }

    // Lets a checked exception escape without a throws clause
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable throwable) throws T {
        // The unchecked cast to T is erased at run time, so the original Throwable is thrown
        // unchanged.
        throw (T) throwable;
    }
}
