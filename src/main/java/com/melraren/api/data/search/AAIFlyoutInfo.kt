/*
 * Carries a flyout's image, text and header strings, each nullable, and parcels them as three
 * strings. createFromParcel must read them in the same order that writeToParcel writes them.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class AAIFlyoutInfo(
    val image: String? = null,
    val text: String? = null,
    val header: String? = null
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(text)
        parcel.writeString(header)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AAIFlyoutInfo> {
        /**
         * The arguments are read by position, so reordering the writes would swap image, text and
         * header on the way back.
         */
        override fun createFromParcel(parcel: Parcel): AAIFlyoutInfo {
            return AAIFlyoutInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AAIFlyoutInfo?> {
            return arrayOfNulls(size)
        }
    }
}
