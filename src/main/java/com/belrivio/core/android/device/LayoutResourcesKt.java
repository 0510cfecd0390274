/*
 * Extension-style helper that lets a layout parser load a raw layout resource. It only checks that
 * the receiver is non-null and otherwise ignores it, delegating to LayoutLoader, which uses the
 * platform's own parser.
 */
package com.belrivio.core.android.device;

import com.belrivio.core.shared.layout.BelrivioLayout;
import com.belrivio.core.shared.platform.LayoutParser;

import kotlin.jvm.internal.Intrinsics;

public abstract class LayoutResourcesKt {

    public static final BelrivioLayout getLayoutFromResource(LayoutParser layoutParser, int layoutResource) {
        Intrinsics.checkNotNullParameter(layoutParser, "<this>");
        return LayoutLoader.loadLayout(layoutResource);
    }
}
