/*
 * Carries an optional RTAShip, an optional ProductLite and an error text, and flattens them into a
 * Parcel and back. writeToParcel and Creator must match in order: each nullable field goes out as
 * an Int marker (0 for null, 1 for present) followed by its own data, and the string comes last.
 */
package com.melraren.mobile.android.data

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.rta.RTAShip
import com.melraren.mobile.android.data.productLite.ProductLite
import java.io.Serializable

data class ProductCompare(
    var rtaShip: RTAShip? = null,
    val product: ProductLite? = null,
    val errorMessage: String = ""
) : Serializable, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (rtaShip == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // rtaShip is a var, so it needs !! after the null check, while the val product does
            // not.
            rtaShip!!.writeToParcel(parcel, flags)
        }

        if (product == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            product.writeToParcel(parcel, flags)
        }

        parcel.writeString(errorMessage)
    }

    class Creator : Parcelable.Creator<ProductCompare> {
        override fun createFromParcel(parcel: Parcel): ProductCompare {
            // The readInt calls run inside the arguments left to right, so reordering these
            // arguments would break the layout; a null string would throw at readString()!!.
            return ProductCompare(
                rtaShip = if (parcel.readInt() == 0) null else RTAShip.CREATOR.createFromParcel(parcel),
                product = if (parcel.readInt() == 0) null else ProductLite.CREATOR.createFromParcel(parcel),
                errorMessage = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ProductCompare?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductCompare> = Creator()
    }
}
