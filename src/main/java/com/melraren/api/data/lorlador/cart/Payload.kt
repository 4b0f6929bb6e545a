/*
 * Holds an optional formatted subtotal string and an optional list of carts, and writes both into
 * an Android Parcel and rebuilds them from it. writeToParcel and CREATOR must keep the same fields
 * in the same order, because a Parcel is read back strictly in sequence.
 */
package com.melraren.api.data.lorlador.cart

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList

data class Payload(
    val formattedPurchaseSubtotalForCarts: String?=null,
    val carts: List<Cart>?=null
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(formattedPurchaseSubtotalForCarts)
        val list = carts
        // A 0 flag marks a null list and a 1 flag a present one, so an empty list (flag 1, size 0)
        // reads back as empty rather than null.
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                iterator.next().writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Payload> = object: Parcelable.Creator<Payload> {
            override fun createFromParcel(parcel: Parcel): Payload {
                val readString = parcel.readString()
                val arrayList: ArrayList<Cart>?
                if (parcel.readInt() == 0) {
                    arrayList = null
                } else {
                    // The count follows the flag, so two carts give 1, 2, then the data for each
                    // cart, read here by Cart.CREATOR in turn.
                    val readInt = parcel.readInt()
                    arrayList = ArrayList(readInt)
                    for (index in 0 until readInt) {
                        arrayList.add(Cart.CREATOR.createFromParcel(parcel))
                    }
                }
                return Payload(readString, arrayList)
            }

            override fun newArray(size: Int): Array<Payload?> {
                return arrayOfNulls(size)
            }
        }
    }
}
