/*
 * Holds one filter option as a required code, an optional name, an image resource id, an optional
 * color and a changeable item count text, and carries them across Parcels. writeToParcel and
 * ItemFilterPropertySelectionCreator share one layout: code, name, image id, a color flag with an
 * optional color, then count text. Equality and hashing cover all five fields, including the count
 * text that setItemCountText can change.
 */
package app.itemfilter;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ItemFilterPropertySelection implements Parcelable {
    @NotNull
    public static final Creator<ItemFilterPropertySelection> CREATOR = new ItemFilterPropertySelectionCreator();
    private final String code;
    private final Integer color;
    private final int imageResId;
    /**
     * The only mutable field; because equals and hashCode include it, changing it while the object
     * sits in a hash set or serves as a map key leaves it in the wrong bucket.
     */
    private String itemCountText;
    private final String name;

    /**
     * Only code is checked for null; name, color and itemCountText may be null.
     */
    public ItemFilterPropertySelection(final String code, final String name, final int imageResId, final Integer color, final String itemCountText) {
        Intrinsics.checkNotNullParameter(code, "code");
        this.code = code;
        this.name = name;
        this.imageResId = imageResId;
        this.color = color;
        this.itemCountText = itemCountText;
    }

    public final String getCode() {
        return this.code;
    }

    public final Integer getColor() {
        return this.color;
    }

    public final int getImageResId() {
        return this.imageResId;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String getItemCountText() {
        return this.itemCountText;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemFilterPropertySelection)) {
            return false;
        }
        final ItemFilterPropertySelection itemFilterPropertySelection = (ItemFilterPropertySelection) obj;
        if (!Intrinsics.areEqual(this.code, itemFilterPropertySelection.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, itemFilterPropertySelection.name)) {
            return false;
        }
        if (this.imageResId != itemFilterPropertySelection.imageResId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.color, itemFilterPropertySelection.color)) {
            return false;
        }
        return Intrinsics.areEqual(this.itemCountText, itemFilterPropertySelection.itemCountText);
    }

    public final String getName() {
        return this.name;
    }

    public final void setItemCountText(final String itemCountText) {
        this.itemCountText = itemCountText;
    }

    @Override
    public int hashCode() {
        // Starts from code's hash times 31, then for each later field multiplies the running total
        // by 31 and adds that field's hash, counting null as 0; code "a" with every other field
        // null or 0 gives 97 times 31 to the fourth, which is 89,581,537.
        final int hashCode = this.code.hashCode() * 31;
        final String name = this.name;
        int nameHash = name == null ? 0 : name.hashCode();
        final int imageHash = Integer.hashCode(this.imageResId);
        final Integer color = this.color;
        int colorHash = color == null ? 0 : color.hashCode();
        final String itemCountText = this.itemCountText;
        return ((((((hashCode + nameHash) * 31) + imageHash) * 31) + colorHash) * 31) + (itemCountText != null ? itemCountText.hashCode() : 0);
    }

    @Override
    public String toString() {
        final String code = this.code;
        final String name = this.name;
        final int imageResId = this.imageResId;
        final Integer color = this.color;
        final String itemCountText = this.itemCountText;
        final StringBuilder sb = new StringBuilder();
        sb.append("ItemFilterPropertySelection(code=");
        sb.append(code);
        sb.append(", name=");
        sb.append(name);
        sb.append(", image=");
        sb.append(imageResId);
        sb.append(", color=");
        sb.append(color);
        sb.append(", itemCountText=");
        sb.append(itemCountText);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Integer value;
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(this.code);
        parcel.writeString(this.name);
        parcel.writeInt(this.imageResId);
        // a null color is written as a single 0; otherwise a 1 followed by the color
        Integer color = this.color;
        // This layout must match the creator, which reads a second int only when the first is
        // non-zero; a present color of 0 still writes 1 then 0 and reads back as 0, not null.
        if (color == null) {
            value = 0;
        } else {
            parcel.writeInt(1);
            value = color;
        }
        parcel.writeInt(value);
        parcel.writeString(this.itemCountText);
    }

    public static final class ItemFilterPropertySelectionCreator implements Parcelable.Creator {
        @Override
        public final ItemFilterPropertySelection createFromParcel(final Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads run in the written order: code,
            // name, image id, color flag, color only if the flag is non-zero, then count text; a
            // null code string fails the constructor's null check.
            return new ItemFilterPropertySelection(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString());
        }

        @Override
        public final ItemFilterPropertySelection[] newArray(final int size) {
            return new ItemFilterPropertySelection[size];
        }
    }
}
