/*
 * Pairs a label with a url, both nullable. It is Java-serializable, and the two strings are
 * parcelled in constructor order, with createFromParcel reading them back in that same order.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class AltSearchTerm(
        val label: String? = null,
        val url: String? = null

) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AltSearchTerm> = object : Parcelable.Creator<AltSearchTerm> {
            override fun createFromParcel(source: Parcel): AltSearchTerm {
                // The reads are positional, so swapping them would silently exchange label and
                // url.
                return AltSearchTerm(
                        source.readString(),
                        source.readString()
                )
            }

            override fun newArray(size: Int): Array<AltSearchTerm?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(label)
        writeString(url)
    }
}
