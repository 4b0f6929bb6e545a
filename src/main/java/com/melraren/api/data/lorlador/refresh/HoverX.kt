/*
 * Has the same fields and parcel layout as Hover: two strings, then a 0 or 1 price marker, and a
 * double only after a 1, with CREATOR reading them back in that order.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class HoverX(
    val contactPhoneNumber: String? = null,
    val label: String? = null,
    val price: Double? = null
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contactPhoneNumber)
        parcel.writeString(label)
        // Writing 0 with no double lets the reader stop at the marker, so the parcel never holds a
        // price value that does not exist.
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(price)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HoverX> {
            override fun createFromParcel(parcel: Parcel): HoverX {
                // The marker must be read before the double; reading the double first would
                // misalign every later read on this parcel.
                return HoverX(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<HoverX?> {
                return arrayOfNulls(size)
            }
        }
    }
}
