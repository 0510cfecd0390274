/*
 * States of Bluetooth scanning: locked, available, active or inactive.
 */
package com.belrivio.core.windows.bluetooth;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScanStatus {
	Locked,
    Available,
    Active,
    Inactive;

	private static final EnumEntries<ScanStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
