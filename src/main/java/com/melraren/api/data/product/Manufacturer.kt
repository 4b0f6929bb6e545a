/*
 * Holds a manufacturer's id, name and rank, and carries it between Android components as a Parcel
 * or through Java serialization. Creator reads the fields back in exactly the order writeToParcel
 * wrote them, so both must change together.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Manufacturer(
        val id: String? = null,
        val name: String? = null,
        val rank: Int? = null
): Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        // A leading 1 marks a present rank, a lone 0 marks null
        rank?.let {
            out.writeInt(1)
            out.writeInt(it)
        }?:out.writeInt(0)
    }

    class Creator : Parcelable.Creator<Manufacturer> {
        override fun createFromParcel(parcel: Parcel): Manufacturer {
            // Arguments are evaluated left to right: id, then name, then the flag, then the rank,
            // which is read only when the flag is non-zero.
            return Manufacturer(parcel.readString(), parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<Manufacturer?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Manufacturer> = Manufacturer.Creator()
    }
}
