/*
 * Holds one delivery status entry and lets it travel both by Java serialization and through an
 * Android Parcel. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel
 * reads them back in that same order, so the two methods must be changed together. Each nullable
 * Int or Boolean is preceded by a marker int so that null survives the round trip.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class DeliveryStatusDetailData(
    val sequenceNumber: Int? = null,
    val status: String? = null,
    val semanticColor: String? = null,
    val activityDate: String? = null,
    val ceddFlag: Boolean? = null,
    val activityDetailMessage: String? = null,
    val deliveryDate: String? = null,
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null value writes only the marker 0; a non-null value writes 1 and then the value, so
        // 7 becomes the pair 1, 7.
        if (sequenceNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sequenceNumber)
        }
        parcel.writeString(status)
        parcel.writeString(semanticColor)
        parcel.writeString(activityDate)
        if (ceddFlag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is stored as an int after the marker: true writes 1, 1, false writes 1,
            // 0 and null writes only 0.
            parcel.writeInt(if (ceddFlag) 1 else 0)
        }
        parcel.writeString(activityDetailMessage)
        parcel.writeString(deliveryDate)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DeliveryStatusDetailData> {
        /**
         * The constructor arguments are positional and evaluated in order, so each read must
         * follow the write sequence.
         */
        override fun createFromParcel(parcel: Parcel): DeliveryStatusDetailData = DeliveryStatusDetailData(
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) {
                null
            } else {
                // Any non-zero int reads back as true.
                parcel.readInt() != 0
            },
            parcel.readString(),
            parcel.readString()
        )

        /**
         * Gives the framework an empty array of the requested size for reading arrays of this
         * type.
         */
        override fun newArray(size: Int): Array<DeliveryStatusDetailData?> = arrayOfNulls(size)
    }
}
