package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;
import com.aldatix.R;

public abstract class ViewExtensionsKt {
    /**
     * colorRes is used directly as a color value, not resolved as a resource; the layout must have
     * a background. SRC_IN keeps the background's shape and replaces its color.
     */
    public static final void setLinearLayoutTint(LinearLayout layout, int colorRes) {
        Intrinsics.checkNotNullParameter(layout, "<this>");
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(colorRes, PorterDuff.Mode.SRC_IN);
        layout.getBackground().setColorFilter(porterDuffColorFilter);
    }

    public static final void setImageViewTint(AppCompatImageView imageView, int colorRes) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        imageView.setColorFilter(new PorterDuffColorFilter(colorRes, PorterDuff.Mode.SRC_IN));
    }

    public static final void setTextViewBackgroundTint(AppCompatTextView textView, int colorRes) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(colorRes, PorterDuff.Mode.SRC_IN);
        textView.getBackground().setColorFilter(porterDuffColorFilter);
    }

    /**
     * e.g. 24 dp at density 2.625 is 63.0 before conversion to int.
     */
    public static final int dpToPx(float dp, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        float density = context.getResources().getDisplayMetrics().density;
        return kotlin.math.MathKt.roundToInt(dp * density);
    }

    public static final RotateAnimation createRotateAnimation(int duration) {
        // Type 1 pivots relative to the view itself, so 0.5 and 0.5 rotate one full turn about its
        // center.
        RotateAnimation rotate = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
        rotate.setRepeatMode(-1);
        rotate.setRepeatCount(-1);
        // Linear timing keeps the speed constant, with no easing at each repeat.
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration((long)duration);
        return rotate;
    }

    public static final SpannableString underlineText(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        SpannableString spannableString = new SpannableString(text);
        // The span covers the whole text.
        spannableString.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        return spannableString;
    }

    /**
     * Overwrites the decor view's whole system UI visibility value, dropping flags set earlier.
     */
    public static final void makeStatusBarTransparent(Window w) {
        Intrinsics.checkNotNullParameter(w, "w");
        // Dark status bar icons, system-drawn bar background, no translucent status flag.
        w.getDecorView().setSystemUiVisibility(8192);
        w.addFlags(Integer.MIN_VALUE);
        w.clearFlags(67108864);
        w.setStatusBarColor(0);
    }

    /**
     * Unlike the tint helpers, color here is a resource id resolved through the context. Does
     * nothing if the activity has no window.
     */
    public static final void applyStatusBarColor(Activity activity, Context context, int color) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(context, "context");
        Window window = activity.getWindow();
        if (window != null) {
            // The status bar color applies only with system bar backgrounds enabled and
            // translucent status cleared, so both flags come before setStatusBarColor.
            window.addFlags(Integer.MIN_VALUE);
        }

        if (window != null) {
            window.clearFlags(67108864);
        }

        if (window != null) {
            window.setStatusBarColor(ContextCompat.getColor(context, color));
        }
    }

    /**
     * Does nothing until the fragment's dialog and its window exist.
     */
    public static final void setDialogFullWidth(DialogFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Dialog dialog = fragment.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(-1, -2);
            }
        }

        Dialog shownDialog = fragment.getDialog();
        if (shownDialog != null) {
            Window window = shownDialog.getWindow();
            if (window != null) {
                // Full width, wrap height, anchored to the bottom of the screen.
                window.setLayout(-1, -2);
                window.setGravity(80);
                View decorView = window.getDecorView();
                // Clears the decor view's padding so the background reaches the screen edges.
                decorView.setPadding(0, 0, 0, 0);
                decorView.setBackground(ContextCompat.getDrawable(decorView.getContext(), R.drawable.dialogBackground));
                window.getAttributes().windowAnimations = R.style.dialogAnimation;
            }
        }

    }


}
