package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.product.SellPrice
import java.io.Serializable

/**
 * A program item's price: the selling and struck-through prices with their hover texts, and the
 * priced type (SALE, CLEARANCE) with its amount, currency and expiry. It
 * travels through Parcels in its Serializable form.
 */
data class PricingData(
    val action: String? = null,
    val priceCurrency: String? = null,
    val sell: SellPrice? = null,
    val strike: SellPrice? = null,
    val uomLabel: String? = null,
    val type: String? = null,
    val price: Double? = null,
    val currencyIso: String? = null,
    val formattedPrice: String? = null,
    val formattedListPrice: String? = null,
    val expirationDate: String? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(this)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PricingData> = object : Parcelable.Creator<PricingData> {
            override fun createFromParcel(parcel: Parcel): PricingData = parcel.readSerializable() as PricingData

            override fun newArray(size: Int): Array<PricingData?> = arrayOfNulls(size)
        }
    }
}
