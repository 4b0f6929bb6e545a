/*
 * Describes one requested item, its quantity and per-branch stock, and parcels them by hand. The
 * private constructor reads fields in the same order writeToParcel writes them: the item string, a
 * presence flag plus the quantity, then a presence flag, a count and each branch.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class InventoryItem(
    val itemNumber: String? = null,
    val requestedQuantity: Int? = null,
    val branches: List<InventoryItemBranch>? = null
): Serializable, Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InventoryItem> {
            override fun createFromParcel(parcel: Parcel) = InventoryItem(parcel)

            override fun newArray(size: Int): Array<InventoryItem?> = arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()

            mutableListOf<InventoryItemBranch>().apply {
                (0..(size - 1)).forEach { _ -> add(InventoryItemBranch.CREATOR.createFromParcel(parcel)) }
            }
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemNumber)

        // Example: quantity 3 writes 1 then 3, while null writes a lone 0, and the reader checks
        // that flag before reading the value.
        requestedQuantity?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        branches?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { branch -> branch.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
    }
}
