/*
 * Loads a layout from a raw Android resource. It opens the resource through the platform context's
 * Resources, reads the whole stream as text, and hands that text to the platform's layout parser.
 * The stream is closed on success and on failure. A missing Resources object, a null stream or a
 * null parse result each become an IOException naming the resource id, and every failure is
 * rethrown unchecked, so callers need not declare it.
 */
package com.belrivio.core.android.device;

import android.content.res.Resources;

import barcode.render.StreamUtils;

import com.belrivio.core.android.platform.AndroidPlatform;
import com.belrivio.core.shared.layout.BelrivioLayout;
import com.belrivio.core.shared.platform.LayoutParser;
import com.belrivio.core.shared.platform.Platform;

import java.io.IOException;
import java.io.InputStream;

import kotlin.io.CloseableKt;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutLoader {
    public static final LayoutLoader INSTANCE = new LayoutLoader();

    private LayoutLoader() {
    }

    public static final BelrivioLayout loadLayout(int layoutResource) {
        try {
            Resources resources = AndroidPlatform.Companion.getInstance().getContext().getResources();
            InputStream inputStream = resources != null ? resources.openRawResource(layoutResource) : null;
            if (inputStream != null) {
                BelrivioLayout belrivioLayout;
                try {
                    LayoutParser layoutInflater = Platform.INSTANCE.getLayoutInflater();
                    String convertStreamToString = StreamUtils.readAll(inputStream);
                    Intrinsics.checkNotNullExpressionValue(convertStreamToString, "convertStreamToString(...)");
                    belrivioLayout = layoutInflater.parse(convertStreamToString);
                } catch (Throwable th) {
                    // closeFinally closes the stream and adds any failure from closing to the
                    // original throwable as a suppressed exception before it is rethrown.
                    CloseableKt.closeFinally(inputStream, th);
                    throw th;
                }
                CloseableKt.closeFinally(inputStream, null);
                if (belrivioLayout != null) {
                    return belrivioLayout;
                }
            }
            throw new IOException("Could not read layout resource " + layoutResource);
        } catch (Throwable throwable) {
            // Rethrows the original throwable unchanged, including checked ones such as the
            // IOException above, so this throw statement never completes normally.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
