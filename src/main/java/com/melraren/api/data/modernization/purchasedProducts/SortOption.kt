/*
 * Holds a sort key, an order and a description, written to a parcel as three strings in that
 * order. createFromParcel reads them back in the same order, so changing the order on one side
 * alone swaps the fields.
 */
package com.melraren.api.data.modernization.purchasedProducts

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class SortOption(
        val sortKey : String? = null,
        val sortOrder: String? = null,
        val description: String? = null
): Serializable, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sortKey)
        parcel.writeString(sortOrder)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because the companion object itself is named CREATOR, SortOptionList can call
     * SortOption.CREATOR directly.
     */
    companion object CREATOR : Parcelable.Creator<SortOption> {
        override fun createFromParcel(parcel: Parcel): SortOption {
            return SortOption(parcel.readString(),parcel.readString(),parcel.readString())
        }

        override fun newArray(size: Int): Array<SortOption?> {
            return arrayOfNulls(size)
        }
    }
}
