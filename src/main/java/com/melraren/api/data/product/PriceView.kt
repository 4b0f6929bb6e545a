/*
 * Holds a product's price display data: plain strings plus nested icon, lot pricing, sell and
 * strike price objects, all nullable with null defaults. It can be passed through Java
 * serialization or an Android Parcel. writeToParcel writes the fields in constructor order, and
 * Creator.createFromParcel reads them back in that same order. Any field that is added or
 * reordered must be changed in both methods together, or every later field is read into the wrong
 * slot.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PriceView(
        val action: String? = null,
        val currency: String? = null,
        val expDate: String? = null,
        val icon: CustomCatalogIcon? = null,
        val lotPricing: LotPricing? = null,
        val priceCode: String? = null,
        val priceCodeType: String? = null,
        val priceCurrencyIso: String? = null,
        val savings: String? = null,
        val sell: SellPrice? = null,
        val strike: SellPrice? = null,
        val tooltipLabel: String? = null,
        val type: String? = null,
        val uomLabel: String? = null
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceView> = Creator()
    }

    class Creator : Parcelable.Creator<PriceView> {
        override fun createFromParcel(parcel: Parcel): PriceView {
            // Arguments are positional, so each read fills the constructor parameter at that
            // position; for example, the first three readString calls fill action, currency and
            // expDate. Each nullable object comes after an int marker: 0 gives null and skips the
            // nested read, and any other value hands the parcel to that type's CREATOR.
            return PriceView(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null
                    else CustomCatalogIcon.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null
                    else LotPricing.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null
                    else SellPrice.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null
                    else SellPrice.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<PriceView?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        parcel.writeString(currency)
        parcel.writeString(expDate)
        // The 0/1 marker tells the reader whether nested icon data follows, so a null icon writes
        // nothing else and the fields after it stay aligned.
        if (icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            icon.writeToParcel(parcel, flags)
        }
        if (lotPricing == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lotPricing.writeToParcel(parcel, flags)
        }
        parcel.writeString(priceCode)
        parcel.writeString(priceCodeType)
        parcel.writeString(priceCurrencyIso)
        parcel.writeString(savings)
        if (sell == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sell.writeToParcel(parcel, flags)
        }
        // strike has the same SellPrice type as sell, so both go through SellPrice.writeToParcel
        // here and SellPrice.CREATOR when read.
        if (strike == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            strike.writeToParcel(parcel, flags)
        }
        parcel.writeString(tooltipLabel)
        parcel.writeString(type)
        parcel.writeString(uomLabel)
    }

    /**
     * 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
