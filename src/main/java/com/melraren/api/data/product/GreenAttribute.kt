/*
 * Wraps one optional text value and writes it to a Parcel as a single string, which CREATOR reads
 * back to rebuild the instance.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class GreenAttribute(
    val attributeText: String? = null
) : Serializable, Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.let { dest ->
        dest.writeString(attributeText)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GreenAttribute> {
            // A null attributeText written with writeString comes back as null from readString, so
            // the field's nullability is kept.
            override fun createFromParcel(parcel: Parcel) = parcel.let { src ->
                GreenAttribute(src.readString())
            }

            override fun newArray(size: Int) = arrayOfNulls<GreenAttribute>(size)
        }
    }
}
