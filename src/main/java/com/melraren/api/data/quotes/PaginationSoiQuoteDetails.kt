/*
 * Holds one page of sourcing quote line items along with the sourcing quote's data, and carries it
 * through a Parcel. writeToParcel writes four page counters, the item list and the quote data in
 * that order, and CREATOR.createFromParcel reads them back in the same order. Each nullable field
 * gets an int flag first, 0 for null or 1 when a value follows, so the two methods only stay
 * compatible if they change together.
 */
package com.melraren.api.data.quotes

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class PaginationSoiQuoteDetails(
    val totalPages: Int? = null,
    val perPage: Int? = null,
    val totalCount: Int? = null,
    val currentPage: Int? = null,
    val lineItems: List<SoiQuoteItem>? = null,
    val sourcingQuoteData: SoiQuoteDetails? = null
) : Serializable, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaginationSoiQuoteDetails> = object : Parcelable.Creator<PaginationSoiQuoteDetails> {

            override fun createFromParcel(parcel: Parcel): PaginationSoiQuoteDetails {
                // Kotlin evaluates these arguments in order, which is what keeps each read aligned
                // with the matching write.
                return PaginationSoiQuoteDetails(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else {
                        // The list's count comes right after its flag and sets how many
                        // SoiQuoteItem records are read. A count of 0 gives an empty list.
                        val size = parcel.readInt()
                        ArrayList<SoiQuoteItem>(size).apply {
                            repeat(size) { add(SoiQuoteItem.CREATOR.createFromParcel(parcel)) } }
                    },
                    if (parcel.readInt() == 0) null else SoiQuoteDetails.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<PaginationSoiQuoteDetails?> {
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
        lineItems.run { if (this == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(this.size); this.forEach { it.writeToParcel(out, flags) } } }
        // The quote data goes last, so its bytes come after every item in the list.
        sourcingQuoteData.run { if (this == null) out.writeInt(0) else { out.writeInt(1); this.writeToParcel(out, flags) } }
    }
}
