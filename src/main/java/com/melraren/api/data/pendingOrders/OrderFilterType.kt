/*
 * Pairs an order type string with a filter string and moves them through Serializable or an
 * Android Parcel. writeToParcel writes orderType then orderFilter, and the private Parcel
 * constructor reads them back in that order. OmsPendingOrderParameters calls both when it parcels
 * its filter list.
 */
package com.melraren.api.data.pendingOrders

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

  class OrderFilterType (
    var orderType: String? = null,
    var orderFilter: String? = null
  ) : Serializable, Parcelable {

    companion object CREATOR : Parcelable.Creator<OrderFilterType> {
        override fun createFromParcel(parcel: Parcel): OrderFilterType {
            return OrderFilterType(parcel)
        }

        override fun newArray(size: Int): Array<OrderFilterType?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderType)
        parcel.writeString(orderFilter)
    }

    override fun describeContents(): Int {
        return 0
    }
}
