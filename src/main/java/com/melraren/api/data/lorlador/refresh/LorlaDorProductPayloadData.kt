/*
 * Pairs an optional legacy product with an optional current product, which Gson maps from the JSON
 * key "product", and parcels both. Each is written as a presence flag and then its own fields,
 * legacy first, and the constructor reads them back in that same order.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.melraren.api.data.lorlador.redirect.LorlaDorLegacyProduct

import java.io.Serializable

data class LorlaDorProductPayloadData(
    val legacyItemProduct: LorlaDorLegacyProduct? = null,
    @SerializedName("product")
    val lorlaDorProduct: LorlaDorProduct? = null
) : Parcelable, Serializable {
    /**
     * The two flag reads run in argument order, so the legacy flag and its data are consumed
     * before the product flag; either product may be null on its own.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else LorlaDorLegacyProduct.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else LorlaDorProduct.CREATOR.createFromParcel(parcel)
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LorlaDorProductPayloadData> {
            override fun createFromParcel(parcel: Parcel) = LorlaDorProductPayloadData(parcel)
            override fun newArray(size: Int) = arrayOfNulls<LorlaDorProductPayloadData>(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nested product is preceded by a 0/1 presence flag
        if (legacyItemProduct == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            legacyItemProduct.writeToParcel(parcel, flags)
        }
        if (lorlaDorProduct == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lorlaDorProduct.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0
}
