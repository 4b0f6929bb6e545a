/*
 * Holds one sort choice made of a description, a field to sort on and an order, all optional
 * strings. It can be sent as a Parcel or through Java serialization.
 */
package com.melraren.api.data.pendingOrders

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PendingOrderSortFilterItemOption(
    val description : String?=null,
    val sortField : String?=null,
    val sortOrder : String?=null
) : Serializable, Parcelable {
    /**
     * The strings are written in this fixed order, and createFromParcel reads them back in the
     * same order. A null string is restored as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(sortField)
        parcel.writeString(sortOrder)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PendingOrderSortFilterItemOption> {
        override fun createFromParcel(parcel: Parcel): PendingOrderSortFilterItemOption {
            return PendingOrderSortFilterItemOption(
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<PendingOrderSortFilterItemOption?> {
            return arrayOfNulls(size)
        }
    }
}
