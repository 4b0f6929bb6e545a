/*
 * Wraps an optional list of RedpassOrderSummaryMessageData items and flattens it into a Parcel as
 * a presence flag, a count and each item's own parceled form. Creator reverses this through the
 * element type's CREATOR, so each item must be read exactly as it was written.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OrderSummaryMessageData (

    val message: List<RedpassOrderSummaryMessageData>? = null,

): Serializable, Parcelable  {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderSummaryMessageData> = Creator()
    }


    override fun describeContents(): Int {
        return 0
    }

    // A leading 0/1 flag marks whether the message list is present.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        message?.let {
            parcel.writeInt(1)
            // An empty list writes 1 then 0 and comes back as an empty list. Only a null list
            // writes the single 0.
            parcel.writeInt(it.size)
            it.forEach { redpassOrderSummaryMessageData->
                redpassOrderSummaryMessageData.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
    }


    class Creator : Parcelable.Creator<OrderSummaryMessageData> {
        override fun createFromParcel(parcel: Parcel): OrderSummaryMessageData {
            return OrderSummaryMessageData(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // The list is presized to the count just read, and the loop reads exactly that
                    // many items.
                    val messages = ArrayList<RedpassOrderSummaryMessageData>(size)
                    (0 until size).forEach { _ ->
                        messages.add(RedpassOrderSummaryMessageData.CREATOR.createFromParcel(parcel))
                    }
                    messages
                },
            )
        }

        override fun newArray(size: Int): Array<OrderSummaryMessageData?> {
            return arrayOfNulls(size)
        }
    }
}
