/*
 * Holds one cart line (identifiers, fixed location, quantity, description) and carries it through
 * an Android Parcel or Java serialization. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them, so any added or reordered field must change in both places
 * together.
 */
package com.melraren.api.data.lorlador.addtocart

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class AddToMobileCartItem(
    var itemId: String? = null,
    var itemNumber: String? = null,
    var fixedLocation: String? = null,
    var quantity: Int? = null,
    var description: String? = null
) : Serializable, Parcelable {
    /**
     * Rebuilds an item from a Parcel. The quantity argument first reads the flag int and reads a
     * second int only when the flag is nonzero. For example, ints 1 then 5 give quantity 5, while
     * 0 gives null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemId)
        parcel.writeString(itemNumber)
        parcel.writeString(fixedLocation)
        // Presence flag first, then the value when set
        val quantity = this.quantity
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        }
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddToMobileCartItem> {
        override fun createFromParcel(parcel: Parcel): AddToMobileCartItem {
            return AddToMobileCartItem(parcel)
        }

        override fun newArray(size: Int): Array<AddToMobileCartItem?> {
            return arrayOfNulls(size)
        }
    }

}
