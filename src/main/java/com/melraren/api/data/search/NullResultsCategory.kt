/*
 * Carries six optional strings through Android Parcels or Java serialization, writing them in
 * declaration order in writeToParcel and reading them back in that same order in CREATOR.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class NullResultsCategory(
    val imageUrl: String? = null,
    val imageUrl300: String? = null,
    val imageUrl600: String? = null,
    val imageUrlV2: String? = null,
    val name: String? = null,
    val url: String? = null
) : Serializable, Parcelable {
    override fun describeContents() = 0

    /**
     * Null strings need no presence flag here, since readString returns null for a string written
     * as null; a new field must go at the same position in both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(imageUrl300)
        parcel.writeString(imageUrl600)
        parcel.writeString(imageUrlV2)
        parcel.writeString(name)
        parcel.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NullResultsCategory> = object : Parcelable.Creator<NullResultsCategory> {
            override fun createFromParcel(`in`: Parcel) = NullResultsCategory(
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString())

            override fun newArray(size: Int): Array<NullResultsCategory?> = arrayOfNulls(size)
        }
    }
}
