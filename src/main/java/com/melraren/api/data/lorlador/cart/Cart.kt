/*
 * Holds optional cart data, parcels it as an int presence flag plus the data's own parcel
 * contents, and reports whether the cart has any entries.
 */
package com.melraren.api.data.lorlador.cart

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Cart(
    val cartData: CartData? = null
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (cartData == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        cartData.writeToParcel(parcel, flags)
    }

    class Creator : Parcelable.Creator<Cart> {
        override fun createFromParcel(parcel: Parcel): Cart {
            // A 0 flag restores a null cartData; otherwise the CartData creator reads the data
            // written after the flag.
            return Cart(if (parcel.readInt() == 0) null else CartData.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Cart?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns false when cartData is null, when its entries are null, or when entries is empty, so
     * Cart().cartHasEntries() is false; it is true only when at least one entry is present.
     */
    fun cartHasEntries() = !this.cartData?.entries.isNullOrEmpty()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Cart> = Creator()
    }
}
