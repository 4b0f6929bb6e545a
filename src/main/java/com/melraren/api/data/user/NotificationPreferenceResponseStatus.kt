/*
 * Holds one nullable status flag string and parcels it as a single string, which is what
 * NotificationPreferenceResponse nests inside its own parcel.
 */
package com.melraren.api.data.user

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class NotificationPreferenceResponseStatus(
    val statusFlag:String?=null
):Parcelable,Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    /**
     * Writes no flag or length of its own, so the enclosing parcel's presence flag alone decides
     * whether this string is read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(statusFlag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationPreferenceResponseStatus> {
        override fun createFromParcel(parcel: Parcel): NotificationPreferenceResponseStatus {
            return NotificationPreferenceResponseStatus(parcel)
        }

        override fun newArray(size: Int): Array<NotificationPreferenceResponseStatus?> {
            return arrayOfNulls(size)
        }
    }
}
