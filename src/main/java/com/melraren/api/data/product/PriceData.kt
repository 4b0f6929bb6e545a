/*
 * Holds a product's prices, price flags and formatted price texts. Unlike the other Parcelable
 * types here, it is parcelled field by field instead of through Java serialization. writeToParcel
 * and createFromParcel must handle the eight fields in the same order, with matching write and
 * read calls, because a Parcel carries no field names.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PriceData(
    val basePrice: Double? = null,
    val csp: Boolean? = null,
    val formattedCpcPrice: String? = null,
    val formattedPrice: String? = null,
    val listPrice: Double? = null,
    val onSale: Boolean? = null,
    val price: Double? = null,
    val priceCurrency: String? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue tags each value with its type, so a null Double or Boolean survives the trip,
        // which writeDouble or writeInt could not carry.
        parcel.writeValue(basePrice)
        parcel.writeValue(csp)
        parcel.writeString(formattedCpcPrice)
        parcel.writeString(formattedPrice)
        parcel.writeValue(listPrice)
        parcel.writeValue(onSale)
        parcel.writeValue(price)
        parcel.writeString(priceCurrency)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceData> = object : Parcelable.Creator<PriceData> {
            override fun createFromParcel(parcel: Parcel): PriceData {
                val loader = PriceData::class.java.classLoader
                return PriceData(
                    parcel.readValue(loader) as Double?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readValue(loader) as Double?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Double?,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PriceData?> = arrayOfNulls(size)
        }
    }
}
