/*
 * Holds a region's isocode and name and can be serialized or parceled. writeToParcel writes
 * isocode and then name, and CREATOR reads them back in that order.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Region(
    val isocode: String? = null,
    val name: String? = null
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Region> = object : Parcelable.Creator<Region> {
            // A null written by writeString reads back as null, so absent fields survive the round
            // trip.
            override fun createFromParcel(parcel: Parcel): Region =
                Region(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<Region?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(isocode)
        writeString(name)
    }
}
