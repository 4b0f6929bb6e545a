/*
 * Holds an optional order total as a Double for Parcel and Java serialization. writeToParcel
 * writes a 0/1 presence int and then the double only when present. Creator mirrors that order.
 */
package com.melraren.api.data.analytics

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

@SuppressLint("ParcelCreator")
data class Total(
    val orderTotal: Double?
): Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (orderTotal == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            // Example: 12.5 writes int 1 then double 12.5, while null writes only 0.
            out.writeDouble(orderTotal)
        }
    }

    public class Creator : Parcelable.Creator<Total> {
        override fun createFromParcel(parcel: Parcel): Total {
            // The double is read only when the preceding flag is nonzero, which keeps the read
            // position aligned with what was written.
            return Total(if (parcel.readInt() == 0) null else parcel.readDouble())
        }

        override fun newArray(size: Int): Array<Total?> {
            return arrayOfNulls(size)
        }
    }

    public  companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<Total> = Creator()
    }
}
