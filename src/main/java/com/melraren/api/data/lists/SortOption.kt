/*
 * Pairs an option's display name with its url and parcels them as two strings, name then url.
 * createFromParcel must read them in that same order, or the two values swap.
 */
package com.melraren.api.data.lists

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class SortOption(
    val name: String? =null ,
    val url: String? = null
) : Serializable, Parcelable{

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SortOption> {
            override fun createFromParcel(parcel: Parcel): SortOption {
                // A string written as null reads back as null, so absent values survive the round
                // trip.
                return SortOption(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<SortOption?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(name)
            writeString(url)
        }
    }

}
