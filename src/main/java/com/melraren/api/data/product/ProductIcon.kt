/*
 * Holds an icon's alt text, code and url, and lets it travel by Java serialization or through a
 * Parcel. writeToParcel writes the three strings in order, and CREATOR reads them back
 * positionally in that same order.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * altText and code override properties of MediaIconData; url belongs to this class alone.
 */
data class ProductIcon(
    override val altText: String? = null,
    override val code: String? = null,
    val url: String? = null
) : Serializable, Parcelable, MediaIconData {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductIcon> = object : Parcelable.Creator<ProductIcon> {
            override fun createFromParcel(parcel: Parcel): ProductIcon =
                ProductIcon(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )

            override fun newArray(size: Int): Array<ProductIcon?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(altText)
        writeString(code)
        writeString(url)
    }
}
