package app.ui;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public abstract class ContextExtensionsKt {
    public static final int getThemeColor(int resId, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        TypedValue typedValue = new TypedValue();
        // The attribute must point to a color resource; a literal color leaves resourceId at 0 and
        // getColor then fails.
        context.getTheme().resolveAttribute(resId, typedValue, true);
        return ContextCompat.getColor(context, typedValue.resourceId);
    }
}
