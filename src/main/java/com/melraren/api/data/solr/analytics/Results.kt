/*
 * Carries two result counts and a view name through an Android Parcel. Each nullable Int takes a
 * presence int, then its value only when present. resultsView relies on Parcel's own null handling
 * for strings.
 */
package com.melraren.api.data.solr.analytics

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Results(
    val numProductsReturned: Int? = null,
    val numTotalReturned: Int? = null,
    val resultsView: String? = null
): Serializable, Parcelable  {
    constructor(source: Parcel) : this(
        if (source.readInt() == 0) null else source.readInt(),
        if (source.readInt() == 0) null else source.readInt(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (numProductsReturned == null) {dest.writeInt(0)} else {dest.writeInt(1); dest.writeInt(numProductsReturned)}
        if (numTotalReturned == null) {dest.writeInt(0)} else {dest.writeInt(1); dest.writeInt(numTotalReturned)}
        dest.writeString(resultsView)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Results> = object : Parcelable.Creator<Results> {
            override fun createFromParcel(source: Parcel): Results = Results(source)
            override fun newArray(size: Int): Array<Results?> = arrayOfNulls(size)
        }
    }
}
