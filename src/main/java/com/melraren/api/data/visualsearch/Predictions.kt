/*
 * Carries integer coordinates, category and SKU strings and a list of products, and can travel
 * either by Java serialization or as an Android Parcel. The Parcel constructor reads the fields in
 * the same order that writeToParcel writes them, so the two must always change together.
 */
package com.melraren.api.data.visualsearch

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.product.Product
import java.io.Serializable

data class Predictions(
    val bb_coordinates: List<Int>? = null,
    val categories: List<String>? = null,
    val skus: List<String>? = null,
    val products: List<Product>? = null
) : Serializable, Parcelable {
    /**
     * Kotlin evaluates these arguments left to right, so readInt takes the flag before the size.
     * For example, [10, 20, 30, 40] is read back from 1, 4, 10, 20, 30, 40, and an empty list is
     * read back from 1, 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcel.readInt() },
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { Product.CREATOR.createFromParcel(parcel) }
    )

    // Nullable lists are written as a 0/1 presence flag, then the size and the elements.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (bb_coordinates == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bb_coordinates.size)
            for (coordinate in bb_coordinates) {
                parcel.writeInt(coordinate)
            }
        }
        parcel.writeStringList(categories)
        parcel.writeStringList(skus)
        if (products == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(products.size)
            for (product in products) {
                // Product.CREATOR must consume exactly the ints and values written here, or every
                // field after the products is read from the wrong position.
                product.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Predictions> {
        override fun createFromParcel(parcel: Parcel): Predictions {
            return Predictions(parcel)
        }

        override fun newArray(size: Int): Array<Predictions?> {
            return arrayOfNulls(size)
        }
    }
}
