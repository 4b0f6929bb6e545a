/*
 * Wraps an optional list of SortOption and writes it to a parcel as a presence flag, a count and
 * each option's three strings, then rebuilds it in the same order.
 */
package com.melraren.api.data.modernization.purchasedProducts

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class SortOptionList(val sortOptions: List<SortOption>? = null) : Serializable, Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list writes 0. A present list writes 1 and its size even when empty, so an empty
        // list reads back as empty rather than null.
        if (sortOptions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sortOptions!!.size)

            for (i in sortOptions!!) {
                i.writeToParcel(dest,flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SortOptionList> {
        override fun createFromParcel(parcel: Parcel): SortOptionList {
            return SortOptionList(
                    parcel.run {
                        if (readInt() != 0){
                            val size = readInt()
                            // For example, flag 1 and size 2 lead to two calls to
                            // SortOption.CREATOR, and each call reads three strings.
                            ArrayList<SortOption>(size).apply {
                                for (i in 0 until size){
                                    add(SortOption.CREATOR.createFromParcel(parcel))
                                }
                            }
                        } else {
                            null
                        }
                    }
                    )
        }

        override fun newArray(size: Int): Array<SortOptionList?> {
            return arrayOfNulls(size)
        }
    }
}
