/*
 * Wraps one optional screen position string so it can be serialized or passed through a Parcel.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class ScreenLocation(
    val screenPosition: String? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(screenPosition)
    }

    companion object CREATOR : Parcelable.Creator<ScreenLocation> {
        /**
         * Reads the single string back, so a null that was written comes back as null.
         */
        override fun createFromParcel(parcel: Parcel) = ScreenLocation(parcel.readString())

        override fun newArray(size: Int): Array<ScreenLocation?> = arrayOfNulls(size)
    }
}
