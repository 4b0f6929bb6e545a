/*
 * Holds four optional text fields for one item's shipping label and carries them through an
 * Android Parcel, with Java serialization also available. writeToParcel writes the fields in
 * declaration order, and Creator reads them back in that same order, so the two must be changed
 * together.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class ItemLevelShippingLabelDO(
    val code: String? = null,
    val poLineItemNumber: String? = null,
    val customerMaterialNumber: String? = null,
    val lineItemNotes: String? = null,
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(poLineItemNumber)
        parcel.writeString(customerMaterialNumber)
        parcel.writeString(lineItemNotes)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ItemLevelShippingLabelDO> {
        override fun createFromParcel(parcel: Parcel): ItemLevelShippingLabelDO {
            // The arguments are positional: each readString fills the next parameter, which
            // matches the write order code, poLineItemNumber, customerMaterialNumber,
            // lineItemNotes, and null strings come back as null.
            return ItemLevelShippingLabelDO(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ItemLevelShippingLabelDO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemLevelShippingLabelDO> = Creator()
    }
}
