/*
 * Describes one quote summary (identifiers, job and requestor text, start and expiration times as
 * Long, their display strings and two day counts) and makes it parcelable and serializable.
 * writeToParcel and createFromParcel walk the twelve properties in constructor order, and they
 * must stay aligned or every later field reads the wrong bytes. Strings pass straight through
 * writeString and readString, which accept null. Each nullable Int or Long is preceded by a 0/1
 * presence flag. PaginationSoiQuotes writes lists of these through writeToParcel here and rebuilds
 * them with CREATOR.
 */
package com.melraren.api.data.quotes

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class SoiQuote(

    val numberOfItems: Int? = null,

    val accountNumber: String? = null,

    val jobName: String? = null,

    val startDate: Long? = null,

    val expirationDate: Long? = null,

    val quoteId: String? = null,

    val requestor: String? = null,

    val quoteType: String? = null,

    val expirationDateDisplay: String? = null,

    val daysToExpire: Int? = null,

    val startDateDisplay: String? = null,

    val expiringDays: Int? = null
) :
    Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        if (numberOfItems == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(numberOfItems)
        }

        writeString(accountNumber)
        writeString(jobName)

        // Long fields use the same int flag, but the value is written with writeLong, so the
        // reader must pair that flag with readLong. An absent startDate writes only a single int
        // 0.
        if (startDate == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(startDate)
        }

        if (expirationDate == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(expirationDate)
        }

        writeString(quoteId)
        writeString(requestor)
        writeString(quoteType)
        writeString(expirationDateDisplay)

        if (daysToExpire == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(daysToExpire)
        }

        writeString(startDateDisplay)

        if (expiringDays == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(expiringDays)
        }
    }

    companion object CREATOR : Parcelable.Creator<SoiQuote> {
        override fun createFromParcel(parcel: Parcel): SoiQuote {
            // The constructor arguments are positional, so each read below matches a write above,
            // in this order: flag+int, two strings, two flag+long pairs, four strings, flag+int, a
            // string, flag+int.
            return SoiQuote(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<SoiQuote?> {
            return arrayOfNulls(size)
        }
    }
}
