/*
 * States of a COM port: available, in use, updating or closed.
 */
package com.belrivio.core.windows.bluetooth;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PortState {
	Available,
	InUse,
	Updating,
	Closed;

	private static final EnumEntries<PortState> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
