/*
 * Holds one sort choice (a description plus a sort field and order) so it can pass between Android
 * components as a Serializable or a Parcelable. writeToParcel and the CREATOR companion handle the
 * three nullable strings.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OrderHistorySortFilterOptions(
        val description: String? = null,
        val sortField: String? = null,
        val sortOrder: String? = null) : Serializable, Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is description, sortField, sortOrder, and createFromParcel reads them back
     * by position. Both methods must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeString(sortField)
        dest.writeString(sortOrder)
    }

    companion object CREATOR : Parcelable.Creator<OrderHistorySortFilterOptions> {
        override fun createFromParcel(parcel: Parcel): OrderHistorySortFilterOptions =
                OrderHistorySortFilterOptions(parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<OrderHistorySortFilterOptions?> = arrayOfNulls(size)
    }
}
