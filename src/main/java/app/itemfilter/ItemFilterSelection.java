/*
 * Holds a required code and an optional name, compared and hashed by both, and carried across
 * Parcels as two strings, code first.
 */
package app.itemfilter;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ItemFilterSelection implements Parcelable {

    public static final @NotNull Creator<ItemFilterSelection> CREATOR = new ItemFilterSelectionCreator();

    private final String code;
    private final String name;

    public ItemFilterSelection(final String code, final String name) {
        // Only code is checked for null; name may be null and then counts as 0 in the hash.
        Intrinsics.checkNotNullParameter(code, "code");
        this.code = code;
        this.name = name;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getName() {
        return this.name;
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
        if (!(obj instanceof ItemFilterSelection)) {
            return false;
        }
        final ItemFilterSelection itemFilterSelection = (ItemFilterSelection) obj;
        if (!Intrinsics.areEqual(this.code, itemFilterSelection.code)) {
            return false;
        }
        // Both fields must match; a null name equals only another null name.
        return Intrinsics.areEqual(this.name, itemFilterSelection.name);
    }

    @Override
    public int hashCode() {
        // Code's hash times 31 plus name's hash, 0 when name is null; code "a" and name "b" give
        // 97 times 31 plus 98, which is 3105.
        final int hashCode = this.code.hashCode() * 31;
        final String name = this.name;
        return hashCode + (name == null ? 0 : name.hashCode());
    }

    @Override
    public String toString() {
        final String code = this.code;
        final String name = this.name;
        final StringBuilder sb = new StringBuilder();
        sb.append("ItemFilterSelection(code=");
        sb.append(code);
        sb.append(", name=");
        sb.append(name);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(this.code);
        // Name may be written as null; the creator reads it back from the same second position.
        parcel.writeString(this.name);
    }

    public static final class ItemFilterSelectionCreator implements Parcelable.Creator {
        @Override
        public final ItemFilterSelection createFromParcel(final Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads code then name, the order they were written; a null code read back fails the
            // constructor's null check.
            return new ItemFilterSelection(parcel.readString(), parcel.readString());
        }

        @Override
        public final ItemFilterSelection[] newArray(final int size) {
            return new ItemFilterSelection[size];
        }
    }
}
