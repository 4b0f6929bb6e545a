/*
 * Carries one quote line between screens. The Parcelable methods hand the whole object to the
 * Parcel's Serializable support instead of writing fields one by one, so writing and reading stay
 * in step with every field, including a product set later through its var.
 */
package com.melraren.api.data.quotes

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.product.Product
import java.io.Serializable

/**
 * One item of a special order quote. The screens attach the product they build for its row. It travels
 * through Parcels in its Serializable form.
 */
data class SoiQuoteItem(
    val daysToExpire: Int? = null,
    val description: String? = null,
    val expirationDateDisplay: String? = null,
    val formattedSellPrice: String? = null,
    val leadTime: String? = null,
    val manufacturerPartNumber: String? = null,
    var product: Product? = null,
    val quantity: Int? = null,
    val quoteId: String? = null,
    val quoteItemId: String? = null,
    val quoteProductId: String? = null,
    val sellPrice: Double? = null,
    val startDateDisplay: String? = null
) : Serializable, Parcelable {

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // flags is unused. The object graph, product included, goes in as one value and comes back
        // as a deserialized copy, not the same instance.
        parcel.writeSerializable(this)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SoiQuoteItem> = object : Parcelable.Creator<SoiQuoteItem> {
            // The cast assumes writeToParcel above wrote the value; any other class fails here
            // with a ClassCastException.
            override fun createFromParcel(parcel: Parcel): SoiQuoteItem = parcel.readSerializable() as SoiQuoteItem

            override fun newArray(size: Int): Array<SoiQuoteItem?> = arrayOfNulls(size)
        }
    }
}
