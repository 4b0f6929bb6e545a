/*
 * Holds a saved-for-later cart entry that can be serialized or parcelled. writeToParcel and the
 * Parcel constructor share one field order (pk, code, product, quantity, formattedTotalPrice) and
 * must stay in step.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.product.Product
import java.io.Serializable

data class SaveForLaterProduct(
    val pk: String? = null,
    val code: String? = null,
    val product: Product? = null,
    val quantity: Int? = null,
    val formattedTotalPrice: String? = null
) : Serializable, Parcelable {
    constructor(parcel: Parcel) : this(
        pk = parcel.readString(),
        code = parcel.readString(),
        product = if (parcel.readInt() == 0) null else Product.CREATOR.createFromParcel(parcel),
        quantity = if (parcel.readInt() == 0) null else parcel.readInt(),
        formattedTotalPrice = parcel.readString()
    )

    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pk)
        parcel.writeString(code)
        if (product == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Product writes itself inline after the flag. Its write and Product.CREATOR's read
            // must agree, or quantity and formattedTotalPrice will be read from the wrong place.
            product.writeToParcel(parcel, flags)
        }
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        }
        parcel.writeString(formattedTotalPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SaveForLaterProduct> {
        override fun createFromParcel(parcel: Parcel): SaveForLaterProduct {
            return SaveForLaterProduct(parcel)
        }

        override fun newArray(size: Int): Array<SaveForLaterProduct?> {
            return arrayOfNulls(size)
        }
    }
}
