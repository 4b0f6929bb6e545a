/*
 * Holds one page of SoiQuoteItem results and its page counters, and lets the page be sent through
 * an Android Parcel or Java serialization. writeToParcel writes every field in declaration order,
 * and CREATOR.createFromParcel reads them back in that same order, so the two must change
 * together. Each nullable Int is written as a 0/1 presence flag, followed by the value only when
 * the flag is 1. The item list is written as a flag, a count, then each item through the item's
 * own writeToParcel.
 */
package com.melraren.api.data.quotes

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Every property defaults to null, so an instance built with no arguments parcels as five int 0
 * flags and nothing else.
 */
class PaginationSoiQuoteItems(

    val totalPages: Int? = null,

    val perPage: Int? = null,

    val totalCount: Int? = null,

    val currentPage: Int? = null,

    val lineItems: List<SoiQuoteItem>? = null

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

        if (lineItems == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The size comes before the items so the reader knows how many item records to
            // consume; for two items the stream holds 1, 2, then both item records back to back.
            writeInt(lineItems.size)
            for (model in lineItems) {
                model.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PaginationSoiQuoteItems> {
        override fun createFromParcel(parcel: Parcel): PaginationSoiQuoteItems {
            return PaginationSoiQuoteItems(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) ArrayList<SoiQuoteItem>().run {
                    // Reads the count written by writeToParcel and calls SoiQuoteItem.CREATOR that
                    // many times. A count of 0 yields an empty, non-null list, unlike the null
                    // produced by a 0 flag.
                    val size = parcel.readInt()
                    for (index in 0 until size) add(SoiQuoteItem.CREATOR.createFromParcel(parcel))
                    this
                } else null
            )
        }

        override fun newArray(size: Int): Array<PaginationSoiQuoteItems?> {
            return arrayOfNulls(size)
        }
    }


}
