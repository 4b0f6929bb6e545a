/*
 * Parcels a purchaser's id and name as three nullable strings, which CREATOR reads back by
 * position in the order writeToParcel writes them.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class EproPurchaser (
    val id : String? = null,
    val firstName : String? = null,
    val lastName : String? = null
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EproPurchaser> {
            override fun createFromParcel(parcel: Parcel): EproPurchaser {
                return EproPurchaser(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<EproPurchaser?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null field is written as a null string and read back as null, so any of the three may be
     * absent.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(firstName)
        out.writeString(lastName)
    }
}
