/*
 * Describes one sort choice by a title, a field, a direction, an optional image id and a default
 * flag, compared and hashed by all five and carried across Parcels. writeToParcel writes the
 * title, the field's constant name, ascending as 0 or 1, an image flag with an optional id, then
 * default as 0 or 1; ListItemSortTypeCreator reads them back in that order, so both must change
 * together.
 */
package app.itemfilter;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ListItemSortType implements Parcelable {

    public static final @NotNull Creator<ListItemSortType> CREATOR = new ListItemSortTypeCreator();

    private final String title;
    private final ListItemSortField field;
    private final boolean isAscending;
    private final Integer imageId;
    private final boolean isDefault;

    /**
     * Title and field are checked for null; imageId may be null.
     */
    public ListItemSortType(final String title, final ListItemSortField field, final boolean isAscending, final Integer imageId, final boolean isDefault) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(field, "field");
        this.title = title;
        this.field = field;
        this.isAscending = isAscending;
        this.imageId = imageId;
        this.isDefault = isDefault;
    }

    public final boolean isDefault() {
        return this.isDefault;
    }

    public final ListItemSortField getField() {
        return this.field;
    }

    public final Integer getImageId() {
        return this.imageId;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListItemSortType)) {
            return false;
        }
        final ListItemSortType listItemSortType = (ListItemSortType) obj;
        if (!Intrinsics.areEqual(this.title, listItemSortType.title)) {
            return false;
        }
        if (this.field != listItemSortType.field) {
            return false;
        }
        if (this.isAscending != listItemSortType.isAscending) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageId, listItemSortType.imageId)) {
            return false;
        }
        return this.isDefault == listItemSortType.isDefault;
    }

    public final boolean isAscending() {
        return this.isAscending;
    }

    @Override
    public int hashCode() {
        // Starts from title's hash times 31, then multiplies the running total by 31 before adding
        // each later field's hash; Boolean.hashCode gives 1231 for true and 1237 for false, and a
        // null imageId counts as 0.
        final int hashCode = this.title.hashCode() * 31;
        final int fieldHash = this.field.hashCode();
        final int ascendingHash = Boolean.hashCode(this.isAscending);
        final Integer imageId = this.imageId;
        return ((((((hashCode + fieldHash) * 31) + ascendingHash) * 31) + (imageId == null ? 0 : imageId.hashCode())) * 31) + Boolean.hashCode(this.isDefault);
    }

    @Override
    public String toString() {
        final String title = this.title;
        final ListItemSortField field = this.field;
        final boolean isAscending = this.isAscending;
        final Integer imageId = this.imageId;
        final boolean isDefault = this.isDefault;
        final StringBuilder sb = new StringBuilder();
        sb.append("ListItemSortType(title=");
        sb.append(title);
        sb.append(", field=");
        sb.append(field);
        sb.append(", isAscending=");
        sb.append(isAscending);
        sb.append(", imageId=");
        sb.append(imageId);
        sb.append(", default=");
        sb.append(isDefault);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int value;
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(this.title);
        parcel.writeString(this.field.name());
        // Booleans go into the parcel as ints, and the reader treats any non-zero value as true.
        parcel.writeInt(this.isAscending ? 1 : 0);
        // a null image id is written as a single 0; otherwise a 1 followed by the id
        Integer imageId = this.imageId;
        // Must match the creator, which reads a second int only when the first is non-zero; an
        // image id of 0 still writes 1 then 0 and comes back as 0, not null.
        if (imageId == null) {
            value = 0;
        } else {
            parcel.writeInt(1);
            value = imageId;
        }
        parcel.writeInt(value);
        parcel.writeInt(this.isDefault ? 1 : 0);
    }

    public static final class ListItemSortTypeCreator implements Parcelable.Creator {
        @Override
        public final ListItemSortType createFromParcel(final Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            final String title = parcel.readString();
            // Reads the constant name written by writeToParcel; a name with no matching field
            // makes valueOf throw IllegalArgumentException.
            final ListItemSortField field = ListItemSortField.valueOf(parcel.readString());
            final boolean isAscending = parcel.readInt() != 0;
            // A zero flag yields null without reading further; otherwise the next int is the id.
            final Integer imageId = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            // Read last because default was written last; reading out of order would take the
            // image id or flag in its place.
            final boolean isDefault = parcel.readInt() != 0;
            return new ListItemSortType(title, field, isAscending, imageId, isDefault);
        }

        @Override
        public final ListItemSortType[] newArray(final int size) {
            return new ListItemSortType[size];
        }
    }
}
