/*
 * Wraps an optional list of SortOption for Parcel transport. It writes a presence flag, then the
 * count, then each element's own fields inline, and reads them back in that same sequence through
 * SortOption.CREATOR.
 */
package com.melraren.api.data.modernization.orderHistory

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class SortOptionList(val sortOptions: List<SortOption>? = null) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null list and an empty list stay distinct: null writes only 0, while an empty list
        // writes 1 then 0 and reads back as an empty ArrayList.
        if (sortOptions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sortOptions.size)
            sortOptions.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    /**
     * Example: two options are read as flag 1, size 2, then three strings for each element.
     */
    private constructor(inp: Parcel) : this(sortOptions = if (inp.readInt() == 0) {
        null
    } else {
        val sortOptionsSize = inp.readInt()
        ArrayList<SortOption>(sortOptionsSize).apply {
            for (inSortOptions in 0 until sortOptionsSize) {
                add(SortOption.CREATOR.createFromParcel(inp))
            }
        }
    })

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<SortOptionList> = object : Parcelable.Creator<SortOptionList> {
            override fun createFromParcel(parcel: Parcel): SortOptionList {
                return SortOptionList(parcel)
            }

            override fun newArray(size: Int): Array<SortOptionList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
