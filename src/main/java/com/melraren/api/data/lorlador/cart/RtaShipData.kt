/*
 * Carries one optional message and passes it through an Android Parcel. writeToParcel writes the
 * single string, and CREATOR reads it back, with null kept as null.
 */
package com.melraren.api.data.lorlador.cart

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class RtaShipData (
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
        val CREATOR: Parcelable.Creator<RtaShipData> = object : Parcelable.Creator<RtaShipData> {
            // Reads the one string that writeToParcel wrote, so the two must change together.
            override fun createFromParcel(parcel: Parcel): RtaShipData {
                return RtaShipData(
                    message = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<RtaShipData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
