/*
 * Six sort orders, each tied to an integer from 0 to 5 that equals its declaration position and is
 * returned by getValue.
 */
package app.itemfilter;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ListItemSortOrder {
    BestMatch(0),
    ItemIdAsc(1),
    ItemIdDesc(2),
    ItemNameAsc(3),
    ItemNameDesc(4),
    PurchasedBeforeDesc(5);

    private static final EnumEntries<ListItemSortOrder> lookup = EnumEntriesKt.enumEntries(values());
    private final int value;

    ListItemSortOrder(final int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
