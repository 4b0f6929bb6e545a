/*
 * Holds one entry of a products list (a key, the line details, the product data and a selection
 * flag) so it can be passed on through Java serialization or an Android Parcel. writeToParcel and
 * the private parcel constructor must handle the fields in the same order. Each nullable object or
 * Boolean is preceded by a 0/1 presence int.
 */
package com.melraren.api.data.lists

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.product.Product
import java.io.Serializable

data class ProductsListItem(
    val productListPk: String? = null,
    val listItem: ProductsListListItem? = null,
    var productData: Product? = null,
    var isSelected: Boolean? = null
) : Serializable, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductsListItem> = object : Parcelable.Creator<ProductsListItem> {
            override fun createFromParcel(inParcel: Parcel) = ProductsListItem(inParcel)

            override fun newArray(size: Int): Array<ProductsListItem?> = arrayOfNulls(size)
        }
    }

    private constructor(inParcel: Parcel) : this(
        productListPk = inParcel.readString(),
        listItem = if (inParcel.readInt() == 0) null else ProductsListListItem.CREATOR.createFromParcel(inParcel),
        productData = if (inParcel.readInt() == 0) null else Product.CREATOR.createFromParcel(inParcel),
        isSelected = if (inParcel.readInt() == 0) null else inParcel.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: key "A", listItem null, productData set and isSelected false write "A", then 0,
     * then 1 followed by the product's own fields, then 1, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productListPk)
        if (listItem == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            listItem!!.writeToParcel(parcel, flags)
        }
        if (productData == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            productData!!.writeToParcel(parcel, flags)
        }
        if (isSelected == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSelected!!) 1 else 0)
        }
    }
}
