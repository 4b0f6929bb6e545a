/*
 * Request made of a user alias, notification type, status and device type, all nullable strings,
 * usable as Serializable or Parcelable. The Parcel form is the four strings in fixed order:
 * writeToParcel writes them, and CREATOR rebuilds the request through the Parcel constructor.
 */
package com.melraren.api.data.user

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class NotificationPreferenceRequest(
        val userAlias: String? = null,
        val notificationType: String? = null,
        val status: String? = null,
        val deviceType: String? = null
): Serializable, Parcelable {

    /**
     * The reads must follow writeToParcel's order exactly; swapped reads would silently swap field
     * values instead of failing.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userAlias)
        parcel.writeString(notificationType)
        parcel.writeString(status)
        parcel.writeString(deviceType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationPreferenceRequest> {
        override fun createFromParcel(parcel: Parcel): NotificationPreferenceRequest {
            return NotificationPreferenceRequest(parcel)
        }

        override fun newArray(size: Int): Array<NotificationPreferenceRequest?> {
            return arrayOfNulls(size)
        }
    }


}
