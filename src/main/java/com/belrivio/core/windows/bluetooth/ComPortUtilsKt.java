/*
 * Decides whether a configured COM port name means automatic port selection.
 */
package com.belrivio.core.windows.bluetooth;

import kotlin.jvm.internal.Intrinsics;

public abstract class ComPortUtilsKt {
    public static final boolean isAutoComPort(String portName) {
        Intrinsics.checkNotNullParameter(portName, "comPort");
        // Both the literal CHOOSE_AUTO and an empty string count as automatic. A null name fails
        // the parameter check.
        return Intrinsics.areEqual(portName, "CHOOSE_AUTO") || Intrinsics.areEqual(portName, "");
    }
}
