/*
 * Holds a contact phone number, label and optional price, and writes them into an Android Parcel
 * in a fixed order that CREATOR reads back in the same order, since a parcel stores no field
 * names.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Hover(
    val contactPhoneNumber: String? = null,
    val label: String? = null,
    val price: Double? = null
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contactPhoneNumber)
        parcel.writeString(label)
        // A parcel has no null double, so a marker int comes first: 0 means no price, 1 means a
        // double follows.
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
        val CREATOR = object : Parcelable.Creator<Hover> {
            override fun createFromParcel(parcel: Parcel): Hover {
                return Hover(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<Hover?> {
                return arrayOfNulls(size)
            }
        }
    }
}
