/*
 * Stores one cart entry as three non-null strings that default to empty, and can be passed as a
 * Parcelable or Serializable.
 */
package com.melraren.api.data.localization

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class AnonCartItem(
    @JvmField
    var sku: String = "",

    @JvmField
    var qty: String = "",

    var addToCartParams: String = ""
) : Serializable, Parcelable {

    /**
     * Reads sku, qty and addToCartParams in the order writeToParcel writes them. The non-null
     * assertions throw if the parcel yields null for any of the three strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sku)
        parcel.writeString(qty)
        parcel.writeString(addToCartParams)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AnonCartItem> {
        override fun createFromParcel(parcel: Parcel): AnonCartItem {
            return AnonCartItem(parcel)
        }

        override fun newArray(size: Int): Array<AnonCartItem?> {
            return arrayOfNulls(size)
        }
    }
}
