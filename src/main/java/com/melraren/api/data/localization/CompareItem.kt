/*
 * Carries a compare entry's code, search option, catalog tab and optional quantity, and writes
 * them to a Parcel and rebuilds them from one in the same field order.
 */
package com.melraren.api.data.localization

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class CompareItem(
    val code: String? = null,
    val searchOption: String? = null,
    val catalogTab: String? = null,
    var quantity: Int? = null
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(searchOption)
        parcel.writeString(catalogTab)
        // A presence flag precedes the quantity so null can be told apart from a value.
        val quantity = this.quantity
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CompareItem> {
        /**
         * Reads the fields in the order writeToParcel wrote them, and the flag read decides the
         * quantity: a flag of 0 gives null with no further read, while a flag of 1 followed by 5
         * gives quantity 5.
         */
        override fun createFromParcel(parcel: Parcel): CompareItem {
            return CompareItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CompareItem?> {
            return arrayOfNulls(size)
        }
    }

}
