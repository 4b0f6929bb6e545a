/*
 * Carries a quote's summary fields and moves them through an Android Parcel one field at a time.
 * writeToParcel and createFromParcel must list the fields in exactly the same order and with the
 * same encodings, or every later value is read from the wrong position.
 */
package com.melraren.api.data.quotes

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * Data object for CSP quote data.
 */
class CspQuote(
        val accountNumber: String? = null,
        val quoteId: String? = null,
        val requestor: String? = null,
        val startDate: Long? = null,
        val expirationDate: Long? = null,
        val jobNumber: String? = null,
        val numberOfItems: Int? = null,
        val daysToExpire: Int? = null,
        val quoteType: String? = null,
        val expirationDateDisplay: String? = null,
        val startDateDisplay: String? = null
) : Serializable, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountNumber)
        parcel.writeString(quoteId)
        parcel.writeString(requestor)
        // Each nullable Long and Int gets a presence flag before its value. A null startDate
        // writes just 0, and any other value writes 1 followed by the long.
        if (startDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(startDate)
        }
        if (expirationDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(expirationDate)
        }
        parcel.writeString(jobNumber)
        if (numberOfItems == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(numberOfItems)
        }
        if (daysToExpire == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(daysToExpire)
        }
        parcel.writeString(quoteType)
        parcel.writeString(expirationDateDisplay)
        parcel.writeString(startDateDisplay)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CspQuote> {
        /**
         * Kotlin evaluates constructor arguments left to right, so the reads below run in
         * parameter order and match the write sequence. Each value is read only when the flag
         * before it is nonzero.
         */
        override fun createFromParcel(parcel: Parcel): CspQuote {
            return CspQuote(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as the Parcelable.Creator
         * contract expects.
         */
        override fun newArray(size: Int): Array<CspQuote?> {
            return arrayOfNulls(size)
        }
    }
}
