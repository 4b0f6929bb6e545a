/*
 * Carries an optional list of Risk entries through an Android Parcel by writing a presence flag,
 * the count and then each Risk in place, which the private constructor reads back in the same
 * order using Risk.CREATOR.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class CaliforniaProp65Warnings(
    val risks: List<Risk>? = null
) : Parcelable, Serializable {

    // A presence flag, then the size and the risks, as written by writeToParcel
    private constructor(parcel: Parcel) : this(
        risks = if (parcel.readInt() == 0) null else List(parcel.readInt()) { Risk.CREATOR.createFromParcel(parcel) }
    )

    /**
     * Two risks write 1, 2 and then both risks, while a null list writes only 0, so an empty list
     * stays distinct from null after the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (risks == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(risks.size)
            for (risk in risks) {
                risk.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CaliforniaProp65Warnings> {
        override fun createFromParcel(parcel: Parcel) = CaliforniaProp65Warnings(parcel)
        override fun newArray(size: Int) = arrayOfNulls<CaliforniaProp65Warnings>(size)
    }
}
