/*
 * Holds one filter type with its list of selections, compares and hashes by both, and carries them
 * across Android Parcels. writeToParcel writes the type's constant name, then the list size, then
 * each selection in list order; ItemFilterGroupCreator reads the same three parts in the same
 * order, so both sides must change together.
 */
package app.itemfilter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ItemFilterGroup implements Parcelable {

    /**
     * Parcelable classes expose a static CREATOR that Android uses to rebuild instances from a
     * Parcel.
     */
    public static final @NotNull Creator<ItemFilterGroup> CREATOR = new ItemFilterGroupCreator();

    private final ItemFilterType type;
    private final ArrayList<ItemFilterSelection> itemFilters;

    public ItemFilterGroup(final ItemFilterType type, final ArrayList<ItemFilterSelection> itemFilters) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(itemFilters, "itemFilters");
        this.type = type;
        // The list is kept by reference, so later changes by the caller alter this group's equals,
        // hashCode and parcel output.
        this.itemFilters = itemFilters;
    }

    public final ArrayList<ItemFilterSelection> getItemFilters() {
        return this.itemFilters;
    }

    public final ItemFilterType getType() {
        return this.type;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemFilterGroup)) {
            return false;
        }
        final ItemFilterGroup itemFilterGroup = (ItemFilterGroup) obj;
        if (this.type != itemFilterGroup.type) {
            return false;
        }
        return Intrinsics.areEqual(this.itemFilters, itemFilterGroup.itemFilters);
    }

    @Override
    public int hashCode() {
        // List hash plus 31 times the type's hash, built from the same two fields that equals
        // compares.
        return this.itemFilters.hashCode() + (this.type.hashCode() * 31);
    }

    @Override
    public String toString() {
        final ItemFilterType type = this.type;
        final ArrayList itemFilters = this.itemFilters;
        final StringBuilder sb = new StringBuilder();
        sb.append("ItemFilterGroup(type=");
        sb.append(type);
        sb.append(", itemFilters=");
        sb.append(itemFilters);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        // Written by name so the reader can use valueOf; a name with no matching constant makes
        // valueOf throw.
        parcel.writeString(this.type.name());
        final ArrayList itemFilters = this.itemFilters;
        // The count comes first so the reader knows how many selections follow; an empty list
        // writes just 0.
        parcel.writeInt(itemFilters.size());
        final Iterator it = itemFilters.iterator();
        while (it.hasNext()) {
            ((ItemFilterSelection) it.next()).writeToParcel(parcel, flags);
        }
    }

    public static final class ItemFilterGroupCreator implements Parcelable.Creator {
        @Override
        public final ItemFilterGroup createFromParcel(final Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            final ItemFilterType type = ItemFilterType.valueOf(parcel.readString());
            final int readInt = parcel.readInt();
            final ArrayList<ItemFilterSelection> itemFilters = new ArrayList<>(readInt);
            // Reads exactly the written count; for 0 the loop is skipped and the group gets an
            // empty list.
            for (int i = 0; i != readInt; i++) {
                itemFilters.add(ItemFilterSelection.CREATOR.createFromParcel(parcel));
            }
            return new ItemFilterGroup(type, itemFilters);
        }

        @Override
        public final ItemFilterGroup[] newArray(final int size) {
            return new ItemFilterGroup[size];
        }
    }
}
