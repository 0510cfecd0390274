/*
 * Characteristic capabilities, each mapped to an integer flag.
 */
package com.belrivio.core.windows.bluetooth;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CharacteristicProperty {
    READABLE(2),
    WRITEABLE(8),
    NOTIFIABLE(16),
    NONE(0);

    /**
     * READABLE 2, WRITEABLE 8 and NOTIFIABLE 16 are distinct single bits, matching the Bluetooth
     * GATT property bits for read, write and notify. NONE is 0.
     */
    private final int flags;

	private static final EnumEntries<CharacteristicProperty> $ENTRIES = EnumEntriesKt.enumEntries(values());

	private CharacteristicProperty(int value) {
        flags = value;
    }

    public final int getFlags() {
        return flags;
    }
}
