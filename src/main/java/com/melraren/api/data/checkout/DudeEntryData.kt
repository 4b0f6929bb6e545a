/*
 * Holds a cart entry's work-order details and copies them through a Parcel as five nullable
 * strings, which CREATOR reads back in the order they are written.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class DudeEntryData (
    val workOrderId : String? = null,
    val workOrderDisplayNum : String? = null,
    val dsiAccountNum : String? = null,
    val parentCartEntryPK: String? = null,
    val workOrderDesc : String? = null
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DudeEntryData> {
            // Arguments map to constructor positions, so these reads must follow writeToParcel's
            // order exactly. Swapping two lines would silently swap field values rather than fail.
            override fun createFromParcel(parcel: Parcel): DudeEntryData {
                return DudeEntryData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<DudeEntryData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(workOrderId)
        out.writeString(workOrderDisplayNum)
        out.writeString(dsiAccountNum)
        out.writeString(parentCartEntryPK)
        out.writeString(workOrderDesc)
    }
}
