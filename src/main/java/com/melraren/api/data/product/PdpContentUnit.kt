/*
 * Wraps an optional quantity that can travel as a Parcel or through Java serialization, and
 * converts it to a ContentUnit. A null quantity takes one int in the parcel and a present one
 * takes two.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PdpContentUnit(
        val quantity: Int? = null
): Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading 1 marks a present quantity, a lone 0 marks null
        quantity?.let {
            out.writeInt(1)
            out.writeInt(it)
        }?:out.writeInt(0)
    }

/**
 * Carries quantity over. A null quantity stays null.
 */
fun toContentUnit(): ContentUnit {
    return ContentUnit(quantity = quantity)
}

    class Creator : Parcelable.Creator<PdpContentUnit> {
        override fun createFromParcel(parcel: Parcel): PdpContentUnit {
            // The flag is read first. When it is 0, the second int is never read, matching the
            // single int written for null.
            return PdpContentUnit( if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<PdpContentUnit?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PdpContentUnit> = PdpContentUnit.Creator()
    }

}
