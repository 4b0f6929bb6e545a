/*
 * Has no fields, yet it can be parcelled. One int is written and one is read, so the read position
 * stays aligned when it is nested in Page.
 */
package com.melraren.api.data.solr.analytics

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class PageInfo : Serializable, Parcelable {
    constructor()

    constructor(parcel: Parcel) : this() {
        // The value is discarded. The read only moves past the marker that writeToParcel writes.
        parcel.readInt()
    }

    // The class has no state; a single marker value is written in its place.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PageInfo> {
        override fun createFromParcel(parcel: Parcel): PageInfo {
            return PageInfo(parcel)
        }

        override fun newArray(size: Int): Array<PageInfo?> {
            return arrayOfNulls(size)
        }
    }
}
