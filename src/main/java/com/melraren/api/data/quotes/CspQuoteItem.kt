package com.melraren.api.data.quotes

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.product.Product
import java.io.Serializable

/**
 * One item of a customer-specific price quote. The screens attach the product they build for its row. It travels
 * through Parcels in its Serializable form.
 */
data class CspQuoteItem(
    val cspQuoteID: String? = null,
    val daysToExpire: Int? = null,
    val expirationDateDisplay: String? = null,
    val itemNumber: String? = null,
    val lineItemNumber: String? = null,
    var product: Product? = null,
    val quantity: Int? = null,
    val startDateDisplay: String? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(this)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CspQuoteItem> = object : Parcelable.Creator<CspQuoteItem> {
            override fun createFromParcel(parcel: Parcel): CspQuoteItem = parcel.readSerializable() as CspQuoteItem

            override fun newArray(size: Int): Array<CspQuoteItem?> = arrayOfNulls(size)
        }
    }
}
