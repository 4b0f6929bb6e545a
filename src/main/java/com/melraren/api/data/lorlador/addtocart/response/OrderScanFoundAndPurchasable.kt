/*
 * Holds an optional quantity and an optional Product and carries them through an Android Parcel or
 * Java serialization. Both fields use the same flag-then-value layout, quantity first and product
 * second, with the product delegated to Product's own parcel methods.
 */
package com.melraren.api.data.lorlador.addtocart.response

import android.os.Parcel
import android.os.Parcelable

import com.melraren.api.data.product.Product

import java.io.Serializable

data class OrderScanFoundAndPurchasable(val quantity: Int? = null, val product: Product? = null) : Serializable,
                                                                                                   Parcelable {
    /**
     * Arguments are evaluated in order, so the quantity flag and value are consumed before the
     * product flag. For example, ints 1, 3, 0 give quantity 3 and a null product. The product test
     * uses != 0, which accepts the 1 written for a present product.
     */
    constructor(parcel: Parcel) : this(
    if (parcel.readInt() == 0) null else parcel.readInt(),
    if (parcel.readInt() != 0) Product.CREATOR.createFromParcel(parcel) else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag
        val quantity = this.quantity
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        }
        val product = this.product
        if (product == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            product.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderScanFoundAndPurchasable> {
        override fun createFromParcel(parcel: Parcel): OrderScanFoundAndPurchasable {
            return OrderScanFoundAndPurchasable(parcel)
        }

        override fun newArray(size: Int): Array<OrderScanFoundAndPurchasable?> {
            return arrayOfNulls(size)
        }
    }

}
