/*
 * Describes a risk as two nullable strings, chemical and type, that can be serialized or passed in
 * a Parcel.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class Risk(
    val chemical: String? = null,
    val type: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No null flags are needed because writeString accepts null; createFromParcel must read
        // chemical first and then type.
        dest.writeString(chemical)
        dest.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<Risk> {
        override fun createFromParcel(parcel: Parcel): Risk {
            return Risk(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Risk?> {
            return arrayOfNulls(size)
        }
    }
}
