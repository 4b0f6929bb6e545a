/*
 * Flattens a delivery activity record into an Android Parcel and rebuilds it from one.
 * writeToParcel and CREATOR.createFromParcel must read and write fields in exactly the same order.
 * Each nullable non-string field is preceded by an int flag: 0 means null and 1 means a value
 * follows. Strings go through Parcel's own nullable string handling, and the detail list is
 * written as a flag, then a count, then each element. A change on one side must be mirrored on the
 * other, or every later read shifts.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OsdrDeliveryActivityData(
    val autoGenPK: Long?=null,
    val currentDeliveryStatus: String?=null,
    val trackShipment: String?=null,
    val pickupTime: String?=null,
    val deliveryStatusDetail: List<DeliveryStatusDetailData>? = null) : Serializable, Parcelable
{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null key writes only the 0 flag; a key of 42 writes 1 and then 42L, so the reader
        // knows whether a long follows.
        if (autoGenPK == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(autoGenPK!!)
        }
        parcel.writeString(currentDeliveryStatus)
        parcel.writeString(trackShipment)
        parcel.writeString(pickupTime)
        if (deliveryStatusDetail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size is written before the elements so the reader can size its ArrayList and
            // knows how many element reads to make.
            parcel.writeInt(deliveryStatusDetail!!.size)
            for (obj in deliveryStatusDetail!!) {
                obj.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<OsdrDeliveryActivityData> {
        override fun createFromParcel(parcel: Parcel): OsdrDeliveryActivityData {
            val autoGenPKFlag = parcel.readInt()
            var autoGenPK: Long? = null
            if (autoGenPKFlag != 0) {
                autoGenPK = parcel.readLong()
            }
            val currentDeliveryStatus = parcel.readString()
            val trackShipment = parcel.readString()
            val pickupTime = parcel.readString()
            var deliveryStatusDetail: ArrayList<DeliveryStatusDetailData>? = null
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                deliveryStatusDetail = ArrayList(count)
                for (i in 0 until count) {
                    // Each element is rebuilt by DeliveryStatusDetailData's creator, the
                    // counterpart of the writeToParcel calls in the write loop.
                    deliveryStatusDetail.add(DeliveryStatusDetailData.CREATOR.createFromParcel(parcel))
                }
            }
            return OsdrDeliveryActivityData(autoGenPK, currentDeliveryStatus, trackShipment, pickupTime, deliveryStatusDetail)
        }

        override fun newArray(size: Int): Array<OsdrDeliveryActivityData?> {
            return arrayOfNulls(size)
        }
    }
}
