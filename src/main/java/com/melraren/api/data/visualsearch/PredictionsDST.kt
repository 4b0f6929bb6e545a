/*
 * Uses the same Parcel layout as Predictions but without the product list: a flagged coordinate
 * list comes first, then two string lists, and the Parcel constructor reads them back in that
 * order.
 */
package com.melraren.api.data.visualsearch

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PredictionsDST(
    val BB_coordinates: List<Int>? = null,
    val Categories: List<String>? = null,
    val SKU: List<String>? = null
) : Serializable, Parcelable {
    /**
     * A null coordinate list is written as a single 0 with no size after it, while a non-null list
     * of length n takes n + 2 ints.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcel.readInt() },
        parcel.createStringArrayList(),
        parcel.createStringArrayList()
    )

    // The nullable coordinate list is written as a 0/1 presence flag, then the size and the values.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (BB_coordinates == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(BB_coordinates.size)
            for (coordinate in BB_coordinates) {
                parcel.writeInt(coordinate)
            }
        }
        // writeStringList encodes a null list as length -1, which createStringArrayList restores
        // as null, so these lists need no separate flag.
        parcel.writeStringList(Categories)
        parcel.writeStringList(SKU)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PredictionsDST> {
        override fun createFromParcel(parcel: Parcel): PredictionsDST {
            return PredictionsDST(parcel)
        }

        override fun newArray(size: Int): Array<PredictionsDST?> {
            return arrayOfNulls(size)
        }
    }
}
