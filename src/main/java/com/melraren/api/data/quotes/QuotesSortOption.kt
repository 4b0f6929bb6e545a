/*
 * Describes one selectable sort choice and parcels it as three strings followed by the selection
 * flag, with CREATOR reading them in the same order.
 */
package com.melraren.api.data.quotes

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * isSelected is the only var here, so it can be toggled on an existing instance, but only a parcel
 * written after the change carries it.
 */
class QuotesSortOption(

    val sortField: String? = null,

    val sortOrder: String? = null,

    val description: String? = null,

    var isSelected: Boolean? = null

) :
    Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sortField)
        parcel.writeString(sortOrder)
        parcel.writeString(description)
        // The nullable Boolean takes two ints: null writes 0; true writes 1,1; false writes 1,0.
        if (isSelected == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSelected!!) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<QuotesSortOption> {
        override fun createFromParcel(parcel: Parcel): QuotesSortOption {
            return QuotesSortOption(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<QuotesSortOption?> {
            return arrayOfNulls(size)
        }
    }
}
