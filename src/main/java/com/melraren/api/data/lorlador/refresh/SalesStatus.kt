/*
 * Records optional clearance and discontinued flags and parcels them; discontinued is a var, so it
 * can be changed after creation.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class SalesStatus(
    val clearance: Boolean? = null,
    var discontinued: Boolean? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable Boolean takes two ints, a presence marker and then 1 or 0 for the value;
        // for example, false writes 1, 0 and null writes only 0.
        with(clearance) {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (this) 1 else 0)
            }
        }
        with(discontinued) {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (this) 1 else 0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SalesStatus> {
        override fun createFromParcel(parcel: Parcel): SalesStatus {
            return SalesStatus(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SalesStatus?> = arrayOfNulls(size)
    }
}
