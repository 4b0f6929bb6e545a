/*
 * Holds a carrier name, an expected delivery date and a nullable list of delivery status details,
 * and parcels them by hand. Each list item is written through its own writeToParcel and read back
 * through OsdrDeliveryStatusDetailData.CREATOR, so the two formats must stay matched. The reader
 * has to consume the fields in exactly the order the writer produced them.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class TrackingCarrierDetailsData(
    val carrierName: String? = null,
    val expectedDeliveryDate: String? = null,
    val deliveryTrackingStatusDetail: List<OsdrDeliveryStatusDetailData>? = null
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(carrierName)
        parcel.writeString(expectedDeliveryDate)
        // Presence flag, then size, then each item written in place
        if (deliveryTrackingStatusDetail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(deliveryTrackingStatusDetail.size)
            for (data in deliveryTrackingStatusDetail) {
                // Items are written in place with no per-item null flag or class name, so the
                // reader must know the element type and call that type's CREATOR directly.
                data.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrackingCarrierDetailsData> {
        override fun createFromParcel(parcel: Parcel): TrackingCarrierDetailsData {
            val carrierName = parcel.readString()
            val expectedDeliveryDate = parcel.readString()
            val list: ArrayList<OsdrDeliveryStatusDetailData>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                // The list is created with the stored size as its capacity, and repeat reads
                // exactly that many items from the Parcel.
                list = ArrayList(size)
                repeat(size) {
                    list.add(OsdrDeliveryStatusDetailData.CREATOR.createFromParcel(parcel))
                }
            }
            return TrackingCarrierDetailsData(carrierName, expectedDeliveryDate, list)
        }

        override fun newArray(size: Int): Array<TrackingCarrierDetailsData?> {
            return arrayOfNulls(size)
        }
    }

}
