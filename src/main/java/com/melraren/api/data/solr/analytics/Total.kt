/*
 * Holds an optional order total as a Double and parcels it as an int presence flag, followed by
 * the Double only when present.
 */
package com.melraren.api.data.solr.analytics

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Total(
    val orderTotal: Double? = null
): Serializable, Parcelable  {
    constructor(source: Parcel) : this(
        if (source.readInt() == 0) null else source.readDouble()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (orderTotal == null) {dest.writeInt(0)} else {dest.writeInt(1); dest.writeDouble(orderTotal)}
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Total> = object : Parcelable.Creator<Total> {
            override fun createFromParcel(source: Parcel): Total = Total(source)
            override fun newArray(size: Int): Array<Total?> = arrayOfNulls(size)
        }
    }
}
