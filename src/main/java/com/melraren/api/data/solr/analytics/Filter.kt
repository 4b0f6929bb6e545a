/*
 * Filter carries four optional strings describing one filter and parcels them as four consecutive
 * strings. createFromParcel reads them back by position, so both methods must keep the same order.
 */
package com.melraren.api.data.solr.analytics

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Filter(
    val attributeTemplate: String? = null,
    val attributeType: String? = null,
    val category: String? = null,
    val filterValue: String? = null,
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(attributeTemplate)
        parcel.writeString(attributeType)
        parcel.writeString(category)
        parcel.writeString(filterValue)
    }

    companion object CREATOR : Parcelable.Creator<Filter> {
        override fun createFromParcel(parcel: Parcel): Filter {
            // The reads map to constructor parameters in declaration order; swapping two writes
            // would silently swap those fields on the way back.
            return Filter(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Filter?> {
            return arrayOfNulls(size)
        }
    }
}
