/*
 * Four sort fields, parcelled by ListItemSortType under their constant names and read back with
 * valueOf.
 */
package app.itemfilter;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ListItemSortField {
    BestMatch,
    ItemId,
    ItemName,
    PurchasedBefore;

    private static final EnumEntries<ListItemSortField> lookup = EnumEntriesKt.enumEntries(values());
}
