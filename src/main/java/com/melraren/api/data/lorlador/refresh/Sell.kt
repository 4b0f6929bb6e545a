/*
 * Holds sell price details, a label and an optional hover, and flattens them into a Parcel in
 * constructor order so createFromParcel can rebuild them.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class Sell(
    val formattedPrice: String? = null,
    val hover: Hover? = null,
    val label: String? = null,
    val price: Int? = null,
    val priceText: String? = null
) : Serializable, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(formattedPrice)
        if (hover == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            hover.writeToParcel(dest, flags)
        }
        dest.writeString(label)
        // The nullable Int price is preceded by a 0 or 1 presence int; for example, a price of
        // 1299 writes 1 and then 1299.
        if (price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(price)
        }
        dest.writeString(priceText)
    }

    companion object CREATOR : Parcelable.Creator<Sell> {
        override fun createFromParcel(parcel: Parcel): Sell {
            // Reads the strings and the flag-guarded hover and price in exactly the order
            // writeToParcel wrote them, so a change to one side must be mirrored in the other.
            return Sell(
                parcel.readString(),
                if (parcel.readInt() == 0) null else Hover.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Sell?> {
            return arrayOfNulls(size)
        }
    }
}
