/*
 * Holds an item number and a quantity, both kept as nullable strings, for Parcel or Java
 * serialization.
 */
package com.melraren.api.data.lorlador.spotbuy

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SpotBuyItem(
    val itemNumber: String? = null,
    val quantity: String? = null
): Serializable, Parcelable {
    companion object CREATOR : Parcelable.Creator<SpotBuyItem> {
        override fun createFromParcel(parcel: Parcel): SpotBuyItem {
            // Arguments are read in writeToParcel's order, item number first and then quantity;
            // changing the order on only one side silently swaps the two values.
            return SpotBuyItem(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SpotBuyItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemNumber)
        parcel.writeString(quantity)
    }
}
