/*
 * Dongle vendor kinds, each with an integer code that getCode returns.
 */
package com.belrivio.core.windows.bluetooth;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DongleVendor {
	None(0),
	SmartBasic(1),
	FTDI(2);

	/**
	 * None is 0, SmartBasic is 1 and FTDI is 2.
	 */
	private final int code;

    private static final EnumEntries<DongleVendor> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private DongleVendor(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
