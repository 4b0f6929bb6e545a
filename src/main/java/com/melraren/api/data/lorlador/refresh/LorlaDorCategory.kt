/*
 * Holds a category id and name, both optional, and parcels them as two strings read back in the
 * same order they are written.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class LorlaDorCategory(
    val id: String? = null,
    val name: String? = null
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    companion object {
        // @JvmField makes CREATOR a plain static field, which Android's Parcelable lookup
        // requires.
        @JvmField
        val CREATOR = object : Parcelable.Creator<LorlaDorCategory> {
            override fun createFromParcel(parcel: Parcel) = LorlaDorCategory(parcel)
            override fun newArray(size: Int) = arrayOfNulls<LorlaDorCategory>(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents() = 0
}
