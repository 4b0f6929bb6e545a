/*
 * Wraps one nullable isocode string and parcels it as a single writeString and readString pair,
 * with no presence flag, since Parcel handles null strings itself.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class DestinationCountry(
    val isocode: String? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(isocode)
    }

    companion object CREATOR : Parcelable.Creator<DestinationCountry> {
        override fun createFromParcel(parcel: Parcel): DestinationCountry {
            // The single positional argument fills isocode, the only field.
            return DestinationCountry(parcel.readString())
        }

        override fun newArray(size: Int): Array<DestinationCountry?> {
            return arrayOfNulls(size)
        }
    }
}
