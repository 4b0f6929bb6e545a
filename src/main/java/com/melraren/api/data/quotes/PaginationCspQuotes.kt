/*
 * Holds one page of quotes and moves it between components through a Parcel or Java serialization.
 * The parcel layout is four page counters and then the quote list, and each nullable field is
 * preceded by an int flag, 0 for null or 1 followed by its value. createFromParcel must consume
 * the ints in the order writeToParcel produced them.
 */
package com.melraren.api.data.quotes

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class PaginationCspQuotes(
        val totalPages: Int? = null,
        val perPage: Int? = null,
        val totalCount: Int? = null,
        val currentPage: Int? = null,
        val quotes: List<CspQuote>? = null) : Serializable, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaginationCspQuotes> = object : Parcelable.Creator<PaginationCspQuotes> {

            override fun createFromParcel(parcel: Parcel): PaginationCspQuotes {
                // Arguments are evaluated left to right, so each flag is read just before its
                // value. Three quotes with no counters would arrive as 0, 0, 0, 0, 1, 3 followed
                // by the three quotes' own data.
                return PaginationCspQuotes(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else {
                            val size = parcel.readInt()
                            ArrayList<CspQuote>(size).apply {
                                repeat(size) { add(CspQuote.CREATOR.createFromParcel(parcel)) } }
                        }
                )
            }

            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // requires.
            override fun newArray(size: Int): Array<PaginationCspQuotes?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(out: Parcel, flags: Int) {
        totalPages.run { if (this == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(this) } }
        perPage.run { if (this == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(this) } }
        totalCount.run { if (this == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(this) } }
        currentPage.run { if (this == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(this) } }
        // Each CspQuote writes itself with the same flags, and CspQuote.CREATOR must read those
        // bytes back in step.
        quotes.run { if (this == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(this.size); this.forEach { it.writeToParcel(out, flags) } } }
    }
}
