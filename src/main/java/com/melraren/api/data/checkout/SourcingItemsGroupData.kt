/*
 * Carries a quote group's expiration date, line count, minimum quantity and quote number, and
 * writes them to and rebuilds them from an Android Parcel. Each nullable Int is written as a 0/1
 * presence flag, followed by the value only when present, so writeToParcel and createFromParcel
 * must keep the same field order.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Sourcing items group
 *
 * @param expirationDate Quote expiration date
 * @param lineCount Quote line count
 * @param minimumQuantity Minimum quantity
 * @param quoteNumber Quote number
 */
data class SourcingItemsGroupData(

    val expirationDate: String? = null,
    val lineCount: Int? = null,
    val minimumQuantity: Int? = null,
    val quoteNumber: String? = null

) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(expirationDate)

        // For example, a lineCount of 5 writes 1 then 5, while null writes just 0.
        if(lineCount  == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(lineCount)
        }

        if(minimumQuantity  == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(minimumQuantity)
        }

        parcel.writeString(quoteNumber)
    }

    companion object CREATOR : Parcelable.Creator<SourcingItemsGroupData> {

        /**
         * Arguments are evaluated left to right, so each flag read comes right before its value
         * read, in the same order as writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): SourcingItemsGroupData {
            return SourcingItemsGroupData(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SourcingItemsGroupData?> {
            return arrayOfNulls(size)
        }

    }

}
