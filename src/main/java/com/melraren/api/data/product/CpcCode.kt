/*
 * Holds a code string and a nullable customProduct flag and makes them Parcelable and
 * Serializable; the Boolean is stored as ints so that null survives a parcel round trip.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CpcCode(
    val code: String? = null, val customProduct: Boolean? = null
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.code)
        // true writes 1,1, false writes 1,0 and null writes only 0; createFromParcel reads the
        // first int as presence and the second, if any, as the value.
        if (this.customProduct == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.customProduct) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<CpcCode> {
        override fun createFromParcel(parcel: Parcel): CpcCode {
            return CpcCode(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CpcCode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CpcCode> = Creator()
    }
}
