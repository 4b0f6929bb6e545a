/*
 * Bundles LorlaDorExistingProductDetails, read from the JSON key "productDetails", with an
 * optional SkuDetails. The parcel layout is: flag, nested details (which carries its own two
 * flagged values), then flag and the SKU encoding. Creator reads these back in the same order.
 */
package com.melraren.api.data.lorlador.redirect

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.melraren.api.data.lorlador.refresh.SkuDetails
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class LorlaDorExistingProductPayload(
    @SerializedName("productDetails")
    val lorlaDorExistingProductDetails: LorlaDorExistingProductDetails? = null,
    val skuDetails: SkuDetails? = null
) : Parcelable,Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
        if (lorlaDorExistingProductDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lorlaDorExistingProductDetails.writeToParcel(parcel, flags)
        }
        // Example trace: details holding only a legacy product, with a null SKU, write 1, 0, 1,
        // the legacy bytes, then 0.
        if (skuDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            skuDetails.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LorlaDorExistingProductPayload> {
        override fun createFromParcel(parcel: Parcel): LorlaDorExistingProductPayload {
            // The arguments are evaluated left to right, so the details are fully read before the
            // SKU flag is checked, matching writeToParcel.
            return LorlaDorExistingProductPayload(
                if (parcel.readInt() == 0) null else LorlaDorExistingProductDetails.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) SkuDetails.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<LorlaDorExistingProductPayload?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * CREATOR is the static instance that Parcelable readers use to rebuild this type,
         * including when it is nested in other parcels.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LorlaDorExistingProductPayload> = Creator()
    }
}
