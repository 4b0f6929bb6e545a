/*
 * Carries one optional message and passes it through an Android Parcel. writeToParcel writes the
 * single string and CREATOR reads it back, so a null message stays null.
 */
package com.melraren.api.data.lorlador.cart

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class RtaWillCallData (
    val message: String? = null
): Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RtaWillCallData> = object : Parcelable.Creator<RtaWillCallData> {
            // Reads the one string written by writeToParcel, so any added field must be written
            // and read in the same position.
            override fun createFromParcel(parcel: Parcel): RtaWillCallData {
                return RtaWillCallData(
                    message = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<RtaWillCallData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
