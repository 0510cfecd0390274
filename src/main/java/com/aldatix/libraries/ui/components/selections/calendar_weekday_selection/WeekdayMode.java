/*
 * Two modes, Weekly and Monthly, plus a private Kotlin entries list built from values().
 */
package com.aldatix.libraries.ui.components.selections.calendar_weekday_selection;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WeekdayMode {
    Weekly,
    Monthly;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
