/*
 * Holds a message and an optional Product and carries both through an Android Parcel or Java
 * serialization. The product is nested through Product's own writeToParcel and Product.CREATOR, so
 * the message string must be read before the flag int, matching the write order.
 */
package com.melraren.api.data.lorlador.addtocart.response

import android.os.Parcel
import android.os.Parcelable

import com.melraren.api.data.product.Product

import java.io.Serializable

data class NonPurchasableItem(val message: String? = null, val product: Product? = null) : Serializable, Parcelable {
    /**
     * A zero flag yields null and reads no product fields. Any other value hands the following
     * Parcel data to Product.CREATOR.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else Product.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        // Presence flag first, then the product when set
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

    companion object CREATOR : Parcelable.Creator<NonPurchasableItem> {
        override fun createFromParcel(parcel: Parcel): NonPurchasableItem {
            return NonPurchasableItem(parcel)
        }

        override fun newArray(size: Int): Array<NonPurchasableItem?> {
            return arrayOfNulls(size)
        }
    }

}
