/*
 * Pairs a shipment's tracking ids with a proof-of-delivery URL and moves them through a Parcel.
 * The list is written first and the URL second, and createFromParcel reads them in that same
 * order. Both parcel helpers record null and read it back as null, so either field may be absent.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OsdrProofOfDeliveryShipmentStatus(
    val trackingId: MutableList<String>? = null,
    val proofOfDeliveryUrl: String? = null,
):Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(trackingId)
        parcel.writeString(proofOfDeliveryUrl)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OsdrProofOfDeliveryShipmentStatus> = Creator()
    }

    class Creator : Parcelable.Creator<OsdrProofOfDeliveryShipmentStatus> {
        override fun createFromParcel(parcel: Parcel): OsdrProofOfDeliveryShipmentStatus {
            return OsdrProofOfDeliveryShipmentStatus(
                parcel.createStringArrayList(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OsdrProofOfDeliveryShipmentStatus?> {
            return arrayOfNulls(size)
        }
    }
}
