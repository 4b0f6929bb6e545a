/*
 * Holds one page of SoiQuote summaries and its page counters, parcelable and serializable like its
 * item counterpart. Fields go into the Parcel in declaration order and must be read back in
 * exactly that order by CREATOR. Each nullable counter is a presence flag plus an optional int.
 * The quotes list is a flag, a size, and then one record per quote, delegated to
 * SoiQuote.writeToParcel and SoiQuote.CREATOR.
 */
package com.melraren.api.data.quotes

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * All five properties are optional. A page with currentPage 3 and no list writes flags 0,0,0, then
 * 1,3, then 0.
 */
class PaginationSoiQuotes(

    val totalPages: Int? = null,

    val perPage: Int? = null,

    val totalCount: Int? = null,

    val currentPage: Int? = null,

    val quotes: List<SoiQuote>? = null
) :
    Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        if (totalPages == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(totalPages)
        }

        if (perPage == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(perPage)
        }

        if (totalCount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(totalCount)
        }

        if (currentPage == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(currentPage)
        }

        if (quotes == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // If the count is not written ahead of the records, the reader cannot tell where the
            // list ends and the parcel's next value begins.
            writeInt(quotes.size)
            for (model in quotes) {
                model.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PaginationSoiQuotes> {
        override fun createFromParcel(parcel: Parcel): PaginationSoiQuotes {
            return PaginationSoiQuotes(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) ArrayList<SoiQuote>().run {
                    // Consumes exactly the number of SoiQuote records announced by writeToParcel;
                    // an empty list round-trips as empty, not as null.
                    val size = parcel.readInt()
                    for (index in 0 until size) add(SoiQuote.CREATOR.createFromParcel(parcel))
                    this
                } else null
            )
        }

        override fun newArray(size: Int): Array<PaginationSoiQuotes?> {
            return arrayOfNulls(size)
        }
    }
}
