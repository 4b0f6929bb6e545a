/*
 * Wraps one optional shipping cost for Java serialization or an Android Parcel, writing a presence
 * int and then the double only when a cost exists.
 */
package com.melraren.api.data.analytics

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

@SuppressLint("ParcelCreator")
data class Cart(val shippingCost: Double?): Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        shippingCost.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeDouble(it)
            }
        }
    }

    companion object CREATOR: Parcelable.Creator<Cart> {

        override fun createFromParcel(source: Parcel): Cart {
            // Example: a cost of 4.5 is stored as 1 then 4.5 and read back as 4.5. A null cost is
            // stored as a lone 0, so no double is read.
            return Cart(if (source.readInt() == 0) null else source.readDouble())
        }

        override fun newArray(size: Int): Array<Cart?> {
            return arrayOfNulls(size)
        }

    }
}
