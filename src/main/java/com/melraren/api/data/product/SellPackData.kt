/*
 * Carries an optional sell pack quantity and weight through an Android Parcel. Each field is
 * written as a presence flag, 0 for null or 1 followed by the value, and CREATOR reads the flags
 * and values back in the same order.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SellPackData(
    val sellPackQuantity: Int? = null,
    val sellPackWeight: Double? = null
) : Serializable, Parcelable {

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<SellPackData> {
            override fun createFromParcel(parcel: Parcel) = SellPackData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
            override fun newArray(size: Int) = arrayOfNulls<SellPackData>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * For example, quantity 6 with no weight writes 1, 6, 0. createFromParcel must read in exactly
     * this order, or later fields are misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (sellPackQuantity == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(sellPackQuantity)
        }
        if (sellPackWeight == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(sellPackWeight)
        }
    }
}
