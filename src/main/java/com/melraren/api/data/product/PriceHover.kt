/*
 * Holds a label and an optional price, and can travel as a Parcel or through Java serialization.
 * The parcel holds the label string, then an int flag, then a double only when the price is
 * present.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PriceHover(
        val label: String? = null,
        val price: Double? = null
): Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        // A leading 1 marks a present price, a lone 0 marks null
        price?.let {
            out.writeInt(1)
            out.writeDouble(it)
        }?:out.writeInt(0)
    }

    class Creator : Parcelable.Creator<PriceHover> {
        override fun createFromParcel(parcel: Parcel): PriceHover {
            // The label is read before the flag. A price of 9.5 travels as flag 1 followed by 9.5,
            // while null travels as flag 0 alone.
            return PriceHover(parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble())
        }

        override fun newArray(size: Int): Array<PriceHover?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceHover> = PriceHover.Creator()
    }

}
