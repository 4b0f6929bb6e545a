/*
 * Describes one sort choice for list items: a label, a key, and a selection flag that can be
 * changed later. It is carried through Parcel as well as Java serialization. The nullable flag is
 * written as two ints, a presence marker and then its value, so null, false and true stay
 * distinct.
 */
package com.melraren.api.data.lists

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ListItemsSortParameterOption(
    val displayName: String? = null,
    var isSelected: Boolean? = null,
    val sortOrderKey: String? = null
) : Serializable, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        // A leading 0 marks a null flag; otherwise the flag value follows.
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayName)
        val isSelected = isSelected
        if (isSelected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Example: true writes 1 then 1, false writes 1 then 0, and null writes only 0.
            parcel.writeInt(if (isSelected) 1 else 0)
        }
        parcel.writeString(sortOrderKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListItemsSortParameterOption> {
        override fun createFromParcel(parcel: Parcel): ListItemsSortParameterOption {
            return ListItemsSortParameterOption(parcel)
        }

        override fun newArray(size: Int): Array<ListItemsSortParameterOption?> {
            return arrayOfNulls(size)
        }
    }
}
