/*
 * Holds a list of order numbers for a proof-of-delivery request and parcels it as a single string
 * list. writeStringList and createStringArrayList handle null themselves, so a null list comes
 * back as null and an empty list comes back empty.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OsdrProofOfDeliveryRequest(
    val sapOrderNumber: List<String>?=null
): Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(sapOrderNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OsdrProofOfDeliveryRequest> = Creator()
    }

    class Creator : Parcelable.Creator<OsdrProofOfDeliveryRequest> {

        override fun createFromParcel(parcel: Parcel): OsdrProofOfDeliveryRequest {
            return OsdrProofOfDeliveryRequest(
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<OsdrProofOfDeliveryRequest?> {
            return arrayOfNulls(size)
        }
    }
}
