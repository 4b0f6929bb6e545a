/*
 * Carries the detail view of a quote, including a total price and two boolean switches, and writes
 * it to an Android Parcel in constructor-parameter order. The creator reads the values back in
 * that same order, so adding or moving a field means changing both methods together.
 */
package com.melraren.api.data.quotes

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * Data object for CSP quote details.
 */
class CspQuoteDetails(
        val accountNumber: String? = null,
        val companyName: String? = null,
        val cspQuoteId: String? = null,
        val expirationDate: Long? = null,
        val expirationDateDisplay: String? = null,
        val isNonPriceQuote: Boolean? = null,
        val projectJobNumber: String? = null,
        val quoteTotalPrice: Double? = null,
        val requestor: String? = null,
        val showOpenMarketWarning: Boolean? = null,
        val startDate: Long? = null,
        val startDateDisplay: String? = null
) : Serializable, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountNumber)
        parcel.writeString(companyName)
        parcel.writeString(cspQuoteId)
        if (expirationDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(expirationDate)
        }
        parcel.writeString(expirationDateDisplay)
        // A nullable Boolean takes two ints: a presence flag, then 1 for true or 0 for false. True
        // writes 1, 1, false writes 1, 0, and null writes only 0.
        if (isNonPriceQuote == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isNonPriceQuote) 1 else 0)
        }
        parcel.writeString(projectJobNumber)
        // The price uses the same flag scheme, with the writeDouble value after it. A null total
        // writes only the 0 flag.
        if (quoteTotalPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(quoteTotalPrice)
        }
        parcel.writeString(requestor)
        if (showOpenMarketWarning == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showOpenMarketWarning) 1 else 0)
        }
        if (startDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(startDate)
        }
        parcel.writeString(startDateDisplay)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CspQuoteDetails> {
        override fun createFromParcel(parcel: Parcel): CspQuoteDetails {
            // Each boolean argument reads its flag and, when the flag is present, turns the
            // following int into true for any nonzero value. Arguments are evaluated left to
            // right, so these reads follow the write order exactly.
            return CspQuoteDetails(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString()
            )
        }

        /**
         * Gives a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<CspQuoteDetails?> {
            return arrayOfNulls(size)
        }
    }
}
