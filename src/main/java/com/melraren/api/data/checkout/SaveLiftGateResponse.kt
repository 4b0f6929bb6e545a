/*
 * Wraps a single success result so it can move through Java serialization or through a Parcel.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SaveLiftGateResponse (
    val success: Boolean
) : Serializable, Parcelable {
    constructor(parcel: Parcel) : this(
        success = parcel.readInt() != 0
    )

    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // success is non-null, so no presence flag is written. It travels as one int, 1 for true
        // and 0 for false, and any nonzero int reads back as true.
        parcel.writeInt(if (success) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SaveLiftGateResponse> {
        override fun createFromParcel(parcel: Parcel): SaveLiftGateResponse {
            return SaveLiftGateResponse(parcel)
        }

        override fun newArray(size: Int): Array<SaveLiftGateResponse?> {
            return arrayOfNulls(size)
        }
    }
}
