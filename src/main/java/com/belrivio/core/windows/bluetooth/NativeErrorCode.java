/*
 * Native layer error codes, from GeneralFatalError (3) and FatalErrorProcessDied (2) down to Error
 * (1), with Unknown set to -1.
 */
package com.belrivio.core.windows.bluetooth;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NativeErrorCode {
	GeneralFatalError(3),
	FatalErrorProcessDied(2),
	Error(1),
	Unknown(-1);

    private final int code;

    private static final EnumEntries<NativeErrorCode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private NativeErrorCode(int code) {
        this.code = code;
    }
}
