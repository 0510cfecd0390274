package com.belrivio.core.shared.layout.manager;

import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException;
import com.belrivio.core.shared.layout.inflater.InflatableView;

import app.error.ThrowableInfoKt;
import k5.Intrinsics;

public abstract class LayoutManagerUtilsKt {
    public static final boolean isDisconnectError(Throwable th) {
        return isDisconnectedException(th);
    }

    private static final boolean isDisconnectedException(Throwable th) {
        // Every ignorable error counts as a disconnect here, not only
        // BluetoothDisconnectedException.
        return ThrowableInfoKt.isIgnorable(th) || (th instanceof BluetoothDisconnectedException);
    }

    /**
     * @return the depth of the view in the view hierarchy.
     */
    public static final int viewDepth(InflatableView inflatableView) {
        Intrinsics.j(inflatableView, "<this>");
        // A root view has depth 0; a view two levels below the root returns 2.
        if (inflatableView.getSuperview() == null) {
            return 0;
        }
        return 1 + (inflatableView.getSuperview() != null ? viewDepth(inflatableView.getSuperview()) : 0);
    }
}
