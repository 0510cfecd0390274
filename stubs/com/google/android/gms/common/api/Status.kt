// Stand-in for Play Services' Status (play-services-basement, not served): a Parcelable status code,
// as carried in the SMS_RETRIEVED broadcast's EXTRA_STATUS.
package com.google.android.gms.common.api

import android.os.Parcel
import android.os.Parcelable

class Status(val statusCode: Int) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(statusCode)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Status> {
            override fun createFromParcel(source: Parcel) = Status(source.readInt())
            override fun newArray(size: Int) = arrayOfNulls<Status>(size)
        }
    }
}
