/*
 * Wraps the list of proof-of-delivery status entries and moves it through a Parcel. writeToParcel
 * sends a 0 or 1 presence int, then the count, then each entry's own fields. createFromParcel
 * reads them back in the same order, so an absent list stays null and an empty one comes back
 * empty.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OsdrProofOfDeliveryResponse(
    val orderStatusResponseOrder: MutableList<OsdrProofOfDeliveryStatusResponse>?=null
): Serializable, Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // presence flag, then size and items
        if (orderStatusResponseOrder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orderStatusResponseOrder.size)
            orderStatusResponseOrder.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OsdrProofOfDeliveryResponse> = Creator()
    }

    class Creator : Parcelable.Creator<OsdrProofOfDeliveryResponse> {
        override fun createFromParcel(parcel: Parcel): OsdrProofOfDeliveryResponse {
            return OsdrProofOfDeliveryResponse(
                parcel.readInt().takeIf { it!=0 }?.let {
                    parcel.readInt().let { size ->
                        mutableListOf<OsdrProofOfDeliveryStatusResponse>().apply {
                            for (index in 0 until size) {
                                // Each entry reads its own fields from the parcel.
                                // OsdrProofOfDeliveryStatusResponse's write and read must match,
                                // or the entries after it are read from the wrong positions.
                                add(OsdrProofOfDeliveryStatusResponse.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<OsdrProofOfDeliveryResponse?> {
            return arrayOfNulls(size)
        }
    }

}
