/*
 * Holds the result fields of a pricing job: price bounds, job status and token, timing, and a
 * nullable traditionalPrice flag. It can be sent by Java serialization or an Android Parcel. The
 * eight strings are written and read in constructor order, and the nullable Boolean uses its own
 * two-int encoding.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PricingSummary(
        val message: String? = null,
        val accountNumber: String? = null,
        val groupItemNumber: String? = null,
        val highestPrice: String? = null,
        val jobStatus: String? = null,
        val jobToken: String? = null,
        val lowestPrice: String? = null,
        val timeInSeconds: String? = null,
        val traditionalPrice: Boolean? = null
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PricingSummary> = Creator()
    }

    class Creator : Parcelable.Creator<PricingSummary> {
        override fun createFromParcel(parcel: Parcel): PricingSummary {
            // The eight readString calls fill message through timeInSeconds in order. For
            // traditionalPrice, a first int of 0 means null and nothing more is read. Otherwise a
            // second int follows, where nonzero means true, so the pair 1, 0 reads back as false.
            return PricingSummary(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null
                    else (parcel.readInt() != 0))
        }

        override fun newArray(size: Int): Array<PricingSummary?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        parcel.writeString(accountNumber)
        parcel.writeString(groupItemNumber)
        parcel.writeString(highestPrice)
        parcel.writeString(jobStatus)
        parcel.writeString(jobToken)
        parcel.writeString(lowestPrice)
        parcel.writeString(timeInSeconds)
        // Parcel has no nullable Boolean, so a presence int comes first: null writes one 0, true
        // writes 1 then 1, and false writes 1 then 0.
        if (traditionalPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (traditionalPrice) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
