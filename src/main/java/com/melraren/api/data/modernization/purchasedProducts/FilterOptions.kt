/*
 * Holds an optional list of DateRangeFilterOption and flattens it into a Parcel as a presence
 * flag, an element count, then each option's three strings. Reading rebuilds the list in that
 * order. FilterOptionList embeds this encoding directly, so any change here shifts everything that
 * class reads afterwards.
 */
package com.melraren.api.data.modernization.purchasedProducts

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class FilterOptions(val dateRangeFilterOptions: List<DateRangeFilterOption>? = null) : Serializable,
                                                                                       Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Null writes only 0; an empty list writes 1 and 0 and comes back as an empty list rather
        // than null.
        if (dateRangeFilterOptions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(dateRangeFilterOptions.size)
            dateRangeFilterOptions.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    private constructor(inp: Parcel) : this(dateRangeFilterOptions = if (inp.readInt() == 0) {
        null
    } else {
        // The count sizes the ArrayList and bounds the loop. With one option the stream reads 1,
        // 1, then after, before and description.
        val dateRangeFilterOptionsSize = inp.readInt()
        ArrayList<DateRangeFilterOption>(dateRangeFilterOptionsSize).apply {
            for (inDateRangeFilterOptions in 0 until dateRangeFilterOptionsSize) {
                add(DateRangeFilterOption.CREATOR.createFromParcel(inp))
            }
        }
    })

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<FilterOptions> = object : Parcelable.Creator<FilterOptions> {
            override fun createFromParcel(parcel: Parcel): FilterOptions {
                return FilterOptions(parcel)
            }

            override fun newArray(size: Int): Array<FilterOptions?> {
                return arrayOfNulls(size)
            }
        }
    }
}
