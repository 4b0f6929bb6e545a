/*
 * Holds one branch's stock for an item and parcels it as an optional quantity followed by the
 * branch number.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class InventoryItemBranch(
    val availableQuantity: Int? = null,
    val branchNumber: String? = null
): Serializable, Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InventoryItemBranch> {
            override fun createFromParcel(parcel: Parcel) = InventoryItemBranch(parcel)

            override fun newArray(size: Int): Array<InventoryItemBranch?> = arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The let writes the flag 1 first and then returns the value for the outer writeInt, so 5
        // becomes 1, 5 while null becomes a single 0.
        parcel.writeInt(
            availableQuantity?.let {
                parcel.writeInt(1)
                it
            } ?: 0
        )
        parcel.writeString(branchNumber)
    }
}
