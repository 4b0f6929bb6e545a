/*
 * Holds five nullable strings and writes them to a Parcel as five consecutive strings.
 * createFromParcel reads them back by position, so the constructor argument order must match the
 * writeString order in writeToParcel. Swapping either side silently swaps field values.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class DudeEntryData(val dsiAccountNum: String? = null,
                         val parentCartEntryPK: String? = null,
                         val workOrderDesc: String? = null,
                         val workOrderDisplayNum: String? = null,
                         val workOrderId: String? = null): Serializable, Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dsiAccountNum)
        dest.writeString(parentCartEntryPK)
        dest.writeString(workOrderDesc)
        dest.writeString(workOrderDisplayNum)
        dest.writeString(workOrderId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DudeEntryData> = object : Parcelable.Creator<DudeEntryData> {
            override fun createFromParcel(source: Parcel): DudeEntryData {
                // Each readString consumes the next string, mapping to dsiAccountNum through
                // workOrderId in order. No presence flag is needed because writeString records
                // null itself.
                return DudeEntryData(source.readString(), source.readString(), source.readString(), source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<DudeEntryData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
