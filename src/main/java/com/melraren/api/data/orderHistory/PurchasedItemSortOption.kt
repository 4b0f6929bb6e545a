/*
 * Holds one sort choice for purchased-item lists (a label, a selection flag and a sort value) and
 * lets it travel through Java serialization or an Android Parcel; writeToParcel and
 * CREATOR.createFromParcel must read and write the same fields in the same order.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PurchasedItemSortOption(
    val displayName: String? = null,
    var isSelected: Boolean? = null,
    val sort: String? = null
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayName)
        // A presence flag precedes the nullable boolean value
        val selected = isSelected
        // Null is written as a single 0, while a value is written as 1 followed by 1 or 0, so
        // false and null stay distinct.
        if (selected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (selected) 1 else 0)
        }
        parcel.writeString(sort)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PurchasedItemSortOption> {
        override fun createFromParcel(parcel: Parcel): PurchasedItemSortOption {
            // The reader mirrors the writer. For example, isSelected=false is written as 1 then 0
            // and reads back as false, while null is written as 0 and the value read is skipped.
            return PurchasedItemSortOption(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PurchasedItemSortOption?> {
            return arrayOfNulls(size)
        }
    }
}
