/*
 * Pairs an order status with its details and parcels both as optional nested objects. Each one is
 * preceded by a 1/0 presence flag and, when present, handed to that type's own writeToParcel and
 * CREATOR. The reader checks the two flags in the same order they were written.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OsdrOrderStatusDeliveryGroupsData(
    var orderStatus: OsdrOrderStatusData?=null,
    var orderStatusDetails: OsdrOrderStatusDetailsData?=null) : Serializable, Parcelable
{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (orderStatus != null) {
            parcel.writeInt(1)
            orderStatus!!.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (orderStatusDetails != null) {
            parcel.writeInt(1)
            orderStatusDetails!!.writeToParcel(parcel, flags)
            // The early return skips the trailing 0 flag, which is written only when
            // orderStatusDetails is null.
            return
        }
        parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<OsdrOrderStatusDeliveryGroupsData> {
        override fun createFromParcel(parcel: Parcel): OsdrOrderStatusDeliveryGroupsData {
            val orderStatus = if (parcel.readInt() == 0) null else OsdrOrderStatusData.CREATOR.createFromParcel(parcel)
            // The second flag is read inside the constructor call, after orderStatus has been
            // fully read, which keeps the nested reads aligned with the write order.
            return OsdrOrderStatusDeliveryGroupsData(orderStatus, if (parcel.readInt() == 0) null else OsdrOrderStatusDetailsData.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<OsdrOrderStatusDeliveryGroupsData?> {
            return arrayOfNulls(size)
        }
    }
}
