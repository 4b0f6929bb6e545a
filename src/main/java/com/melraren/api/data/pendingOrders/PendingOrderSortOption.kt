/*
 * Holds one sort option with a display name, column and order keys, and a nullable selection flag
 * that can be changed after creation. It can be sent as a Parcel or through Java serialization.
 */
package com.melraren.api.data.pendingOrders

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PendingOrderSortOption(
    val displayName: String? = null,
    var isSelected: Boolean? = null,
    val sortColumnKey: String? = null,
    val sortOrderKey: String? = null
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayName)
        // isSelected is a var, so it is copied to a local to allow the null check and smart cast.
        // For example, false writes 1 then 0, while null writes only 0.
        val selected = isSelected
        // Presence flag, followed by the value only when present
        if (selected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (selected) 1 else 0)
        }
        parcel.writeString(sortColumnKey)
        parcel.writeString(sortOrderKey)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PendingOrderSortOption> {
        override fun createFromParcel(parcel: Parcel): PendingOrderSortOption {
            // The second readInt runs only when the flag is non-zero, which matches a value being
            // written only when isSelected was present. All reads follow the write order exactly.
            return PendingOrderSortOption(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<PendingOrderSortOption?> {
            return arrayOfNulls(size)
        }
    }
}
