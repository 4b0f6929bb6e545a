/*
 * Holds one header message with an optional importance flag and link, and parcels its fields in
 * the order message, importance, url.
 */
package com.melraren.api.data.curbside

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class HeaderMessageItem(
    val message: String? = null,
    val important: Boolean? = null,
    val url: String? = null
) : Serializable, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        // A leading int flag tells whether the value is present
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        // The nullable Boolean becomes one or two ints so that null survives the trip. Null writes
        // 0, true writes 1 then 1, and false writes 1 then 0.
        if (important == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (important) 1 else 0)
        }
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HeaderMessageItem> {
        override fun createFromParcel(parcel: Parcel): HeaderMessageItem {
            return HeaderMessageItem(parcel)
        }

        override fun newArray(size: Int): Array<HeaderMessageItem?> {
            return arrayOfNulls(size)
        }
    }


}
