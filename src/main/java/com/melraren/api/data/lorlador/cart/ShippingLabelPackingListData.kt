/*
 * Holds five optional purchase-order and label fields and passes them through an Android Parcel.
 * writeToParcel writes them as strings in the order they are declared, and CREATOR reads them back
 * in that same order. Nulls survive the round trip.
 */
package com.melraren.api.data.lorlador.cart

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ShippingLabelPackingListData (
    val poNumber: String? = null,
    val poReleaseNumber: String? = null,
    val projectJobNumber: String? = null,
    val requisitionName: String? = null,
    val departmentNumber: String? = null,
): Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order here is the wire format. If two writes are swapped, values land in the wrong
        // fields on read.
        parcel.writeString(poNumber)
        parcel.writeString(poReleaseNumber)
        parcel.writeString(projectJobNumber)
        parcel.writeString(requisitionName)
        parcel.writeString(departmentNumber)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShippingLabelPackingListData> = object : Parcelable.Creator<ShippingLabelPackingListData> {
            override fun createFromParcel(parcel: Parcel): ShippingLabelPackingListData {
                // Named arguments follow the same sequence as the writes above, from poNumber
                // through departmentNumber.
                return ShippingLabelPackingListData(
                    poNumber = parcel.readString(),
                    poReleaseNumber = parcel.readString(),
                    projectJobNumber = parcel.readString(),
                    requisitionName = parcel.readString(),
                    departmentNumber = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<ShippingLabelPackingListData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
