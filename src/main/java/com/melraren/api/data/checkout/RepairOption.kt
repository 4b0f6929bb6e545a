/*
 * Carries four optional text fields for a repair choice and parcels them as plain strings.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class RepairOption(
    val key: String? = null,
    val msg: String? = null,
    val url: String? = null,
    val analyticsCode: String? = null

) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RepairOption> {
            // Strings are read by position, in the same order writeToParcel writes them: key, msg,
            // url, analyticsCode. Reordering either side shifts every value into the wrong field,
            // and a null string is read back as null.
            override fun createFromParcel(parcel: Parcel) =
                RepairOption(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<RepairOption>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(msg)
        parcel.writeString(url)
        parcel.writeString(analyticsCode)
    }
}
