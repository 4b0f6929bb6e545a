/*
 * Carries one date-range choice as nullable strings: the after bound, the before bound and a
 * description. They pass through unchanged, with no date parsing or range check. FilterOptions
 * nests lists of this type and rebuilds each element through CREATOR.
 */
package com.melraren.api.data.modernization.purchasedProducts

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class DateRangeFilterOption(val orderDateAfter: String? = null,
                            val orderDateBefore: String? = null,
                            val description: String? = null) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(orderDateAfter)
        out.writeString(orderDateBefore)
        out.writeString(description)
    }

    /**
     * Read order must mirror writeToParcel: orderDateAfter, orderDateBefore, description. Nulls
     * round-trip because Parcel strings accept and return null.
     */
    private constructor(inp: Parcel) : this(orderDateAfter = inp.readString(),
                                            orderDateBefore = inp.readString(),
                                            description = inp.readString())

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<DateRangeFilterOption> = object :
            Parcelable.Creator<DateRangeFilterOption> {
            override fun createFromParcel(parcel: Parcel): DateRangeFilterOption {
                return DateRangeFilterOption(parcel)
            }

            override fun newArray(size: Int): Array<DateRangeFilterOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
