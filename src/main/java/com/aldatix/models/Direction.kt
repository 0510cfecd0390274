package com.aldatix.models

import android.os.Parcel
import android.os.Parcelable
import com.aldatix.base.BaseFragment

/**
 * Parcelize writes only primary-constructor properties, so every field declared in this body comes
 * back with its default after a parcel round trip.
 */
// @Parcelize's output, written out (the build runs no parcelize compiler plugin): see writeToParcel.
open class Direction : Parcelable {
    var forWhat: ScreenType? = null
    var title: String? = null
    var fragments: List<BaseFragment>? = null
    var selectedItemId: String? = null
    var selectedCategoryId: String? = null
    var unitOfMeasureCode: String? = null
    var headerNo: String? = null
    var postedHeader: PostedHeader? = null

    var fromCamera: Boolean = false

    var forHaveYouSeenThese: Boolean = false

    var brandCode: String? = null

    var lineNo: Int = 0
    var count: String? = null
    var salesHeaderId: String? = null
    var limitedFunctionality: Boolean = false

    override fun describeContents(): Int = 0

    // No primary-constructor properties, so the parcel carries nothing.
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object CREATOR : Parcelable.Creator<Direction> {
        override fun createFromParcel(source: Parcel): Direction = Direction()
        override fun newArray(size: Int): Array<Direction?> = arrayOfNulls(size)
    }
}
