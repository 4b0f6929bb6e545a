/*
 * Holds one price band: a range value, its price, the saving as a percentage and as an amount, and
 * a display text. writeToParcel and CREATOR must agree on layout: four flagged numbers in
 * declaration order, then the string.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Range(
    val range: Int? = null,
    val price: Double? = null,
    val savePct: Int? = null,
    val save: Double? = null,
    val rangeText: String? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Range> = object : Parcelable.Creator<Range> {
            // Each number is read as a flag, then the value only when the flag is nonzero. For
            // example, an absent price is a single 0 with no double, so the next readInt is
            // savePct's flag.
            override fun createFromParcel(parcel: Parcel): Range = Range(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<Range?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    // Nullable numbers are written as a presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (range == null) writeInt(0) else {
            writeInt(1)
            writeInt(range)
        }
        if (price == null) writeInt(0) else {
            writeInt(1)
            writeDouble(price)
        }
        if (savePct == null) writeInt(0) else {
            writeInt(1)
            writeInt(savePct)
        }
        if (save == null) writeInt(0) else {
            writeInt(1)
            writeDouble(save)
        }
        // rangeText needs no flag because writeString records null itself.
        writeString(rangeText)
    }
}
