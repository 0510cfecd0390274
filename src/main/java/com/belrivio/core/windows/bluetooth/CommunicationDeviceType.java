/*
 * Kinds of communication hardware: single or multi LAIRD dongle, native BLE, or Unknown.
 */
package com.belrivio.core.windows.bluetooth;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CommunicationDeviceType {
	LAIRDDongleSingle,
    LAIRDDongleMulti,
    NativeBLE,
    Unknown;

	private static final EnumEntries<CommunicationDeviceType> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
