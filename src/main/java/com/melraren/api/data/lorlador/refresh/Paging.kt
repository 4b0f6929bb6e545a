/*
 * Carries paging details for a result set (page number, page size, search text and several totals)
 * and can travel as Serializable or in Android Parcels. writeToParcel and the Parcel constructor
 * must use the same field order (currentPage, pageSize, searchString, totalClearance,
 * totalDiscontinued, totalResults), or values land in the wrong fields.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Paging(
    val currentPage: Int? = null,
    val pageSize: Int? = null,
    val searchString: String? = null,
    val totalClearance: Int? = null,
    val totalDiscontinued: Int? = null,
    val totalResults: Int? = null
) : Serializable, Parcelable {
    // Each nullable Int is stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    /**
     * A null field writes only 0, and a set field writes 1 then its value, so currentPage = 3
     * becomes 1, 3 while null becomes 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (currentPage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(currentPage)
        }
        if (pageSize == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pageSize)
        }
        // No presence flag here, because Parcel.writeString and readString carry null themselves.
        parcel.writeString(searchString)
        if (totalClearance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalClearance)
        }
        if (totalDiscontinued == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalDiscontinued)
        }
        if (totalResults == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalResults)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator by the CREATOR name to rebuild Paging objects and arrays.
     */
    companion object CREATOR : Parcelable.Creator<Paging> {
        override fun createFromParcel(parcel: Parcel): Paging {
            return Paging(parcel)
        }

        override fun newArray(size: Int): Array<Paging?> {
            return arrayOfNulls(size)
        }
    }
}
