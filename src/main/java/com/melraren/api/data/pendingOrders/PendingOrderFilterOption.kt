/*
 * Holds a display name, a mutable selection flag and a filter key, parceled as the name, a
 * presence int plus a 0/1 value when isSelected is non-null, then the key.
 */
package com.melraren.api.data.pendingOrders

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PendingOrderFilterOption(val displayName: String? = null,
                                    var isSelected: Boolean? = null,
                                    val orderFilterKey: String? = null
) : Serializable, Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayName)
        // The mutable property is copied into a local so it can smart-cast to Boolean.
        val selected = isSelected
        // The argument block runs first: for a non-null flag it writes the presence 1, then this
        // call writes the value, so true yields 1, 1 and null yields just 0.
        parcel.writeInt(if(selected != null) {
            parcel.writeInt(1)
            if (selected) 1 else 0
        }else {
            0
        } )
        parcel.writeString(orderFilterKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PendingOrderFilterOption> {
        override fun createFromParcel(parcel: Parcel): PendingOrderFilterOption {
            return PendingOrderFilterOption(parcel)
        }

        override fun newArray(size: Int): Array<PendingOrderFilterOption?> {
            return arrayOfNulls(size)
        }
    }
}
