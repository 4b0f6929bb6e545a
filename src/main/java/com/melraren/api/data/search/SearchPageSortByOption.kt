/*
 * Describes one sort choice on a search page: a label, an optional selected flag, and a URL. It
 * can be written to and rebuilt from a Parcel, with fields in the order name, flag, URL.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SearchPageSortByOption
constructor(
    val displayName: String? = null,
    var isSelected: Boolean? = null,
    val url: String? = null
) : Serializable, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayName)
        // Presence flag (0 = null, 1 = present), then the value as 0/1
        val isSelected = isSelected
        if (isSelected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSelected) 1 else 0)
        }
        parcel.writeString(url)
    }

    class Creator : Parcelable.Creator<SearchPageSortByOption> {
        override fun createFromParcel(parcel: Parcel): SearchPageSortByOption {
            return SearchPageSortByOption(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SearchPageSortByOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchPageSortByOption> = Creator()
    }
}
