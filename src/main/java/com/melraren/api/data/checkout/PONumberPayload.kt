/*
 * Carries a single optional PO number through Java serialization or an Android Parcel, where it
 * takes one string slot.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PONumberPayload(
    val poNumber: String? = null,
) : Serializable, Parcelable  {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PONumberPayload> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null poNumber is written as a null string, and createFromParcel reads it back as null.
        parcel.writeString(poNumber)
    }


    class Creator : Parcelable.Creator<PONumberPayload> {
        override fun createFromParcel(parcel: Parcel): PONumberPayload {
            return PONumberPayload(
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PONumberPayload?> {
            return arrayOfNulls(size)
        }
    }
}
