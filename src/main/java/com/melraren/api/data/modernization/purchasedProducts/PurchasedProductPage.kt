/*
 * Holds one page of purchased products with its paging counts, and turns it into an Android Parcel
 * and back. writeToParcel and CREATOR.createFromParcel must visit the fields in the same order:
 * the item list, then totalCount, totalPages, perPage and currentPage. Each nullable field is
 * preceded by an int flag (0 for null, 1 for present), so nulls survive the round trip.
 */
package com.melraren.api.data.modernization.purchasedProducts

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class PurchasedProductPage(
        val items: List<PurchasedProduct>? = null,
        val totalCount: Int? = null,
        val totalPages: Int? = null,
        val perPage: Int? = null,
        val currentPage: Int? = null
) :Serializable,Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The list is written as a flag, then its size, then each item through the item's own
        // writeToParcel, so the reader knows how many items to rebuild. An empty list writes 1, 0
        // and reads back as an empty list, not null.
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items!!.size)

            for (i in items!!) {
                i.writeToParcel(dest, flags)
            }
        }


        if (totalCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalCount!!)
        }
        if (totalPages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalPages!!)
        }
        if (perPage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(perPage!!)
        }
        if (currentPage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(currentPage!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PurchasedProductPage> {
            // Reads each field in the order it was written. For example, totalCount 42 arrives as
            // ints 1, 42 and becomes 42. A 0 flag yields null without reading a value.
            override fun createFromParcel(parcel: Parcel) = PurchasedProductPage(
                    parcel.run {
                        if (readInt() == 0) {
                            null
                        } else {
                            val size = readInt()
                            ArrayList<PurchasedProduct>(size).apply {
                                for (i in 0 until size) {
                                    add(PurchasedProduct.CREATOR.createFromParcel(parcel))
                                }
                            }
                        }
                    },
                    parcel.run { if (readInt() == 0) null else readInt() },
                    parcel.run { if (readInt() == 0) null else readInt() },
                    parcel.run { if (readInt() == 0) null else readInt() },
                    parcel.run { if (readInt() == 0) null else readInt() }
            )

            override fun newArray(size: Int) = arrayOfNulls<PurchasedProductPage>(size)
        }
    }
}
