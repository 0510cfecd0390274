/*
 * Three filter kinds, parcelled by ItemFilterGroup under their constant names and read back with
 * valueOf.
 */
package app.itemfilter;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ItemFilterType {
    Category,
    Brand,
    Property;

    private static final EnumEntries<ItemFilterType> lookup = EnumEntriesKt.enumEntries(values());
}
