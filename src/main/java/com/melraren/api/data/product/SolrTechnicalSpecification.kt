/*
 * Holds one technical specification as a pair of name and value strings. It passes them through an
 * Android Parcel, writing and reading both strings in a fixed order.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SolrTechnicalSpecification(
    val name: String? = null,
    val value: String? = null
) : Serializable, Parcelable {

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<SolrTechnicalSpecification> {
            override fun createFromParcel(parcel: Parcel) = SolrTechnicalSpecification(
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<SolrTechnicalSpecification>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Name is written first, then value, which matches the two readString calls in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
    }
}
