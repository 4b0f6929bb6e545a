/*
 * Holds one page of a quote's line items along with the quote data and a string-keyed product map,
 * and carries it between Android components through a Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: four page counters, the item
 * list, the quote data, then the product map. Each nullable field is preceded by an int flag, 0
 * for null or 1 when a value follows, so a new or reordered field means changing both methods
 * together.
 */
package com.melraren.api.data.quotes

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.product.Product
import java.io.Serializable
import java.util.LinkedHashMap

class PaginationCspQuoteDetails(
        val totalPages: Int? = null,
        val perPage: Int? = null,
        val totalCount: Int? = null,
        val currentPage: Int? = null,
        val lineItems: List<CspQuoteItem>? = null,
        val catalogQuoteData: CspQuoteDetails? = null,
        val productsDictionary: LinkedHashMap<String, Product>? = null
        ) : Serializable, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaginationCspQuoteDetails> = object : Parcelable.Creator<PaginationCspQuoteDetails> {

            override fun createFromParcel(parcel: Parcel): PaginationCspQuoteDetails {
                // Kotlin evaluates these arguments left to right, so the reads follow parameter
                // order and line up with writeToParcel. For example, totalPages = 5 arrives as 1
                // then 5, while a null perPage arrives as the single int 0.
                return PaginationCspQuoteDetails(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else {
                            // A present list is a count followed by that many items, so an empty
                            // list comes back empty rather than null because its flag was 1.
                            val size = parcel.readInt()
                            ArrayList<CspQuoteItem>(size).apply {
                                repeat(size) { add(CspQuoteItem.CREATOR.createFromParcel(parcel)) } }
                        },
                        if (parcel.readInt() == 0) null else CspQuoteDetails.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else {
                            val size = parcel.readInt()
                            // LinkedHashMap keeps insertion order, so entries return in the order
                            // writeToParcel iterated them, and the size only sets the initial
                            // capacity.
                            LinkedHashMap<String, Product>(size).apply {
                                // keys are stored as read, a null key included
                                @Suppress("UNCHECKED_CAST")
                                repeat(size) {
                                    (this as MutableMap<String?, Product>)[parcel.readString()] = Product.CREATOR.createFromParcel(parcel)
                                } }
                        }
                )
            }

            override fun newArray(size: Int): Array<PaginationCspQuoteDetails?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        totalPages.run { if (this == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(this) } }
        perPage.run { if (this == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(this) } }
        totalCount.run { if (this == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(this) } }
        currentPage.run { if (this == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(this) } }
        lineItems.run { if (this == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(this.size); this.forEach { it.writeToParcel(out, flags) } } }
        catalogQuoteData.run { if (this == null) out.writeInt(0) else { out.writeInt(1); this.writeToParcel(out, flags) } }
        // Each entry is its key string followed by the Product's own parcel data, which is the
        // order the read loop expects.
        productsDictionary.run { if (this == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(this.size); this.entries.forEach { out.writeString(it.key); it.value.writeToParcel(out, flags) } } }
    }

    override fun describeContents(): Int { return 0 }
}
