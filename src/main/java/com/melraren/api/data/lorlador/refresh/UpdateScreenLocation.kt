/*
 * Wraps one optional location description as a serializable, parcelable value whose Parcel form is
 * that single string.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class UpdateScreenLocation(
    val locationDescription: String? = null
) : Serializable, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) 

    /**
     * writeString records null as well as text, so a null description survives the round trip
     * through readString without a separate flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(locationDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateScreenLocation> {
        override fun createFromParcel(parcel: Parcel): UpdateScreenLocation {
            return UpdateScreenLocation(parcel)
        }

        override fun newArray(size: Int): Array<UpdateScreenLocation?> {
            return arrayOfNulls(size)
        }
    }
}
