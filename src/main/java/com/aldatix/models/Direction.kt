package com.aldatix.models

import android.os.Parcelable
import com.aldatix.base.BaseFragment
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes only primary-constructor properties, so every field declared in this body comes
 * back with its default after a parcel round trip.
 */
@Parcelize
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
}
