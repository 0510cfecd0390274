/*
 * Connection lifecycle states, from Locked and Available through waiting to connect, Connected,
 * and waiting to disconnect.
 */
package com.belrivio.core.windows.bluetooth;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ConnectionState {
	Locked,
	Available,
	WaitConnect,
	Connected,
	WaitDisconnect;

	private static final EnumEntries<ConnectionState> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
