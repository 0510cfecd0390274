/*
 * Symbolic names for the BLE characteristics that device profiles define, plus NONAME.
 */
package com.belrivio.core.windows.bluetooth;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CharacteristicName {
    MODEMIN,
    MODEMOUT,
    WRITE,
    READ,
    VERSION,
    ATTACH,
    FLASH,
    HWVERSION,
    USAGEDATA,
    NONAME;

	private static final EnumEntries<CharacteristicName> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
