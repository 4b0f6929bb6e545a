/*
 * Wraps an optional status object so it can travel as Serializable or Parcelable. Its Parcel form
 * is an int presence flag, 1 or 0, then the nested status's own string only when the flag is 1.
 */
package com.melraren.api.data.user

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class NotificationPreferenceResponse(
    val response:NotificationPreferenceResponseStatus?=null,
):Serializable,Parcelable {
    // A leading int flag marks whether a status follows
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else NotificationPreferenceResponseStatus.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null response writes only 0, so the reader skips the nested read; a status "on" writes
        // 1 and then "on".
        if (response == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            response.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationPreferenceResponse> {
        override fun createFromParcel(parcel: Parcel): NotificationPreferenceResponse {
            return NotificationPreferenceResponse(parcel)
        }

        override fun newArray(size: Int): Array<NotificationPreferenceResponse?> {
            return arrayOfNulls(size)
        }
    }
}
