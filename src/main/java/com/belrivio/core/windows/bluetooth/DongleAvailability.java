/*
 * Whether a dongle is available, present but inactive, or not present at all.
 */
package com.belrivio.core.windows.bluetooth;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DongleAvailability {
	Available,
	Inactive,
	NotExistent;

	private static final EnumEntries<DongleAvailability> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
