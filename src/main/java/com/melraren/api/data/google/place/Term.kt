/*
 * Holds a term's offset and value and parcels them, offset first as a presence flag followed by
 * the number when it is set.
 */
package com.melraren.api.data.google.place

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class Term(
    val offset: Int? = null,
    val value: String? = null
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Term> = object : Parcelable.Creator<Term> {
            override fun createFromParcel(parcel: Parcel) = Term(
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<Term>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // The flag keeps a null offset apart from 0: an offset of 0 writes 1 then 0 and reads back
        // as 0, while null writes only 0 and reads back as null.
        offset.also {
            if (it == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(it)
            }
        }
        writeString(value)
    }
}
