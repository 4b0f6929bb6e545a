/*
 * Pairs an optional existing product with an optional legacy product. Gson maps the JSON keys
 * "product" and "legacyItemProduct" onto these two properties. For parceling, each value is
 * written as a presence int followed by its nested encoding, and Creator reads them back in the
 * same field order.
 */
package com.melraren.api.data.lorlador.redirect

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class LorlaDorExistingProductDetails(
    @SerializedName("product")
    val lorlaDorExistingProduct: LorlaDorExistingProduct? = null,
    @SerializedName("legacyItemProduct")
    val lorlaDorLegacyProduct: LorlaDorLegacyProduct? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
        if (lorlaDorExistingProduct == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lorlaDorExistingProduct.writeToParcel(parcel, flags)
        }
        if (lorlaDorLegacyProduct == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lorlaDorLegacyProduct.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LorlaDorExistingProductDetails> {
        override fun createFromParcel(parcel: Parcel): LorlaDorExistingProductDetails {
            // Kotlin evaluates constructor arguments left to right, so the first readInt takes the
            // existing-product flag and the second takes the legacy flag, matching the write
            // order. Swapping the argument lines would misread the stream. The conditions are
            // phrased oppositely, but both give null when the flag is 0.
            return LorlaDorExistingProductDetails(
                if (parcel.readInt() == 0) null else LorlaDorExistingProduct.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) LorlaDorLegacyProduct.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<LorlaDorExistingProductDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LorlaDorExistingProductDetails> = Creator()
    }
}
