/*
 * Device models the profiles know about: HS50, LightTag, or Unknown.
 */
package com.belrivio.core.windows.bluetooth;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeviceType {
	HS50,
    LightTag,
    Unknown;

	private static final EnumEntries<DeviceType> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
