/*
 * Holds one page of quote line items with a string-keyed product map, and carries it through a
 * Parcel as well as Serializable. createFromParcel reads exactly what writeToParcel wrote, in the
 * same order: four page counters, the item list, then the map. Every nullable field costs one int
 * flag, 0 for null or 1 followed by its value, so any field change must be mirrored in both
 * methods.
 */
package com.melraren.api.data.quotes

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.product.Product
import java.io.Serializable
import java.util.LinkedHashMap

class PaginationCspQuoteItems(
    val totalPages: Int? = null,
    val perPage: Int? = null,
    val totalCount: Int? = null,
    val currentPage: Int? = null,
    val lineItems: List<CspQuoteItem>? = null,
    val productsDictionary: LinkedHashMap<String, Product>? = null
) : Serializable, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaginationCspQuoteItems> = object : Parcelable.Creator<PaginationCspQuoteItems> {
            override fun createFromParcel(parcel: Parcel): PaginationCspQuoteItems {
                // Reads run in argument order, so a parcel of 1, 3, 0, 1, 40, 1, 2 gives
                // totalPages 3, perPage null, totalCount 40 and currentPage 2 before the list is
                // read.
                return PaginationCspQuoteItems(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else {
                        // A negative count here would make the ArrayList constructor throw
                        // IllegalArgumentException, so the count must come from a matching
                        // writeToParcel.
                        val size = parcel.readInt()
                        ArrayList<CspQuoteItem>(size).apply {
                            repeat(size) { add(CspQuoteItem.CREATOR.createFromParcel(parcel)) } }
                    },
                    if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        LinkedHashMap<String, Product>(size).apply {
                            // keys are stored as read, a null key included
                            @Suppress("UNCHECKED_CAST")
                            repeat(size) {
                                (this as MutableMap<String?, Product>)[parcel.readString()] = Product.CREATOR.createFromParcel(parcel)
                            } }
                    }
                )
            }

            override fun newArray(size: Int): Array<PaginationCspQuoteItems?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returning 0 declares that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(out: Parcel, flags: Int) {
        totalPages.run { if (this == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(this) } }
        perPage.run { if (this == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(this) } }
        totalCount.run { if (this == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(this) } }
        currentPage.run { if (this == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(this) } }
        lineItems.run { if (this == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(this.size); this.forEach { it.writeToParcel(out, flags) } } }
        // Writing the size before the entries lets the reader know how many key and Product pairs
        // to consume. An empty map is written as 1 then 0 and reads back as an empty map.
        productsDictionary.run { if (this == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(this.size); this.entries.forEach { out.writeString(it.key); it.value.writeToParcel(out, flags) } } }
    }
}
