/*
 * Holds one search message with an optional highlight flag, text and url, and passes it through
 * Android Parcels or Java serialization; writeToParcel and CREATOR must handle fields in the same
 * order.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Message(
    val highlighted: Boolean? = null,
    val message: String? = null,
    val url: String? = null
) : Serializable, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable boolean: presence flag, then the value when present
        parcel.writeInt(if (highlighted == null) 0 else { parcel.writeInt(1); if (highlighted) 1 else 0 })
        parcel.writeString(message)
        parcel.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Message> = object : Parcelable.Creator<Message> {
            // Reads the flag first: a 0 yields null with no second read, otherwise the next int
            // gives the value, so false arrives as 1 then 0.
            override fun createFromParcel(`in`: Parcel) = Message(
                if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                `in`.readString(),
                `in`.readString())

            override fun newArray(size: Int): Array<Message?> = arrayOfNulls(size)
        }
    }
}
