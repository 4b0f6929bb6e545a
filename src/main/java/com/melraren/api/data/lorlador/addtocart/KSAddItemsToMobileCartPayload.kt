/*
 * Bundles an account number, a program id and a list of cart items into one request body that can
 * cross an Android Parcel or Java serialization. Each item is nested through its own writeToParcel
 * and read back with AddToMobileCartItem.CREATOR, so this layout depends on the item layout
 * staying in step.
 */
package com.melraren.api.data.lorlador.addtocart

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class KSAddItemsToMobileCartPayload(
    var accountNumber: String? = null,
    var programId: String? = null,
    var items: List<AddToMobileCartItem>? = null
) : Serializable, Parcelable {
    /**
     * A present list comes back as a new ArrayList. A null list and an empty one stay distinct:
     * flag 0 gives null, while flag 1 with size 0 gives an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null
        else ArrayList<AddToMobileCartItem>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(AddToMobileCartItem.CREATOR.createFromParcel(parcel))
            }
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountNumber)
        parcel.writeString(programId)
        // Presence flag, then size and each item
        val items = this.items
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            for (item in items) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KSAddItemsToMobileCartPayload> {
        override fun createFromParcel(parcel: Parcel): KSAddItemsToMobileCartPayload {
            return KSAddItemsToMobileCartPayload(parcel)
        }

        override fun newArray(size: Int): Array<KSAddItemsToMobileCartPayload?> {
            return arrayOfNulls(size)
        }
    }

}
