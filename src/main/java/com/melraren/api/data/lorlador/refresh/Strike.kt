/*
 * Carries one struck-through price entry with an optional nested HoverX, and is serializable and
 * parcelable. writeToParcel and the Parcel constructor, reached through CREATOR, must keep the
 * same field order.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Strike(
    val formattedPrice: String? = null,
    val hover: HoverX? = null,
    val label: String? = null,
    val price: Int? = null,
    val priceText: String? = null
) : Serializable, Parcelable {
    // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { HoverX.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(formattedPrice)
        // A present hover writes flag 1 and then its own fields inline. The constructor reads them
        // through HoverX.CREATOR, so that read must consume exactly what HoverX's writeToParcel
        // wrote, or label, price and priceText are misread.
        hover?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeString(label)
        price?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeString(priceText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Strike> {
        override fun createFromParcel(parcel: Parcel): Strike {
            return Strike(parcel)
        }

        override fun newArray(size: Int): Array<Strike?> {
            return arrayOfNulls(size)
        }
    }
}
