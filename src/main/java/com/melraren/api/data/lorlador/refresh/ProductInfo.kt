/*
 * Carries optional product and SKU details through an Android Parcel. writeToParcel writes a
 * presence flag before each field, and CREATOR reads the flags and fields back in the same order.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ProductInfo(
    val productDetails: ProductDetails? = null,
    val skuDetails: SkuDetails? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable field is preceded by a presence flag (1 = present, 0 = null).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        productDetails?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        skuDetails?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<ProductInfo> {
        override fun createFromParcel(parcel: Parcel): ProductInfo {
            // Reads each flag right before its field, in the order writeToParcel wrote them, so a
            // 0 yields null and the next read starts at the second flag.
            return ProductInfo(
                if (parcel.readInt() == 0) null else ProductDetails.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else SkuDetails.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<ProductInfo?> {
            return arrayOfNulls(size)
        }
    }
}
