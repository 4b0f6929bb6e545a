/*
 * Carries one offline cart line and writes it to a parcel field by field, and CREATOR reads it
 * back in the same order.
 */
package com.melraren.api.data.localization

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.melraren.api.data.product.PriceView
import java.io.Serializable

class OfflineCartItem(
    val code: String? = null,
    val brandName: String? = null,
    val description: String? = null,
    var quantity: Int? = null,
    val priceView: PriceView? = null,
    val imageUrl: String? = null
): Serializable, Parcelable {

    companion object {
        @Keep
        @JvmField
        val CREATOR = object : Parcelable.Creator<OfflineCartItem> {
            // Each of the nullable quantity and priceView is preceded by an int flag. A flag of 0
            // means null with nothing after it, and any other value means the data follows.
            // Arguments are evaluated left to right, so the flag is read before its value.
            override fun createFromParcel(parcel: Parcel) = OfflineCartItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else {
                    PriceView.CREATOR.createFromParcel(parcel)
                },
                parcel.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<OfflineCartItem>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(brandName)
        dest.writeString(description)

        // A null quantity writes just 0, while a quantity of 5 writes 1 and then 5.
        quantity.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }

        priceView.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }

        dest.writeString(imageUrl)
    }
}
