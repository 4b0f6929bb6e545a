/*
 * Carries a sell price's display strings, an optional hover and an optional numeric price through
 * an Android Parcel. writeString handles null itself, so strings are written directly, while hover
 * and price each get a 0/1 presence flag before their data.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SellPrice(
    val formattedPrice: String? = null,
    val hover: PriceHover? = null,
    val label: String? = null,
    val price: Double? = null,
    val priceText: String? = null
) : Serializable, Parcelable {

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<SellPrice> {
            override fun createFromParcel(parcel: Parcel) = SellPrice(
                parcel.readString(),
                if (parcel.readInt() == 0) null else PriceHover.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<SellPrice>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * The write order must match createFromParcel field by field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(formattedPrice)
        if (hover == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            hover.writeToParcel(parcel, flags)
        }
        parcel.writeString(label)
        if (price == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(price)
        }
        parcel.writeString(priceText)
    }
}
