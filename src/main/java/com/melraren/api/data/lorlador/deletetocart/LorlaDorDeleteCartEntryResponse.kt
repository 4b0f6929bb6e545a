/*
 * Holds the optional boolean result of deleting a cart entry, so it can be passed between Android
 * components as a Parcelable or through Java serialization. writeToParcel and CREATOR must read
 * and write the same sequence: a presence int, then a value int.
 */
package com.melraren.api.data.lorlador.deletetocart

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class LorlaDorDeleteCartEntryResponse(
    val payload: Boolean? = null
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LorlaDorDeleteCartEntryResponse> {
            // Reads the presence int first. A 0 gives null and reads nothing more. Otherwise a
            // second int is read, and any nonzero value means true; for example, 1 then 0 gives
            // false.
            override fun createFromParcel(parcel: Parcel) = LorlaDorDeleteCartEntryResponse(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<LorlaDorDeleteCartEntryResponse?> = arrayOfNulls(
                size
            )
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag, followed by the value only when present
        if (payload == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (payload) 1 else 0)
        }
    }
}
