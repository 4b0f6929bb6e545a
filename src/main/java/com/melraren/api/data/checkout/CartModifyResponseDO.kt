/*
 * Holds a cart modification response as nullable strings plus one untyped data value, so it can
 * travel through a Parcel or Java serialization. writeToParcel writes the fields in declaration
 * order and the Parcel constructor reads them back in that order. Adding or reordering a field
 * means changing both to match.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.RawValue

data class CartModifyResponseDO (
    val  basePrice: String?=null,
    val cartCode: String?=null,
    val cartId: String?=null,
    val cartPk: String?=null,
    val code: String?=null,
    val customerMaterialNumber: String?=null,
    val data: @RawValue Any?=null,
    val lineItemNotes: String?=null,
    val listPrice: String?=null,
    val poLineItemNumber: String?=null,
    val quantity: String?=null,
    val resource: String?=null,
    val sku: String?=null,
    val subTotal: String?=null,
    val value: String?=null
    ): Serializable,Parcelable {
    /**
     * readValue uses this class's loader to resolve any Parcelable type stored inside data. Its
     * position must match the writeValue call in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(CartModifyResponseDO::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString records null on its own, so each string field reads back as null without a
        // separate flag.
        parcel.writeString(basePrice)
        parcel.writeString(cartCode)
        parcel.writeString(cartId)
        parcel.writeString(cartPk)
        parcel.writeString(code)
        parcel.writeString(customerMaterialNumber)
        // writeValue tags data with its runtime type so readValue can rebuild it. A value of a
        // type Parcel cannot marshal makes this call throw at runtime.
        parcel.writeValue(data)
        parcel.writeString(lineItemNotes)
        parcel.writeString(listPrice)
        parcel.writeString(poLineItemNumber)
        parcel.writeString(quantity)
        parcel.writeString(resource)
        parcel.writeString(sku)
        parcel.writeString(subTotal)
        parcel.writeString(value)
    }

    /**
     * Returning 0 declares that no file descriptors are carried in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CartModifyResponseDO> {
        override fun createFromParcel(parcel: Parcel): CartModifyResponseDO {
            return CartModifyResponseDO(parcel)
        }

        override fun newArray(size: Int): Array<CartModifyResponseDO?> {
            return arrayOfNulls(size)
        }
    }
}
