/*
 * Holds two nullable lists of order-by choices and parcels them with the same layout as
 * OrderHistoryFilterOptions, which contains it. Each list gets a presence int (0 for null, 1 for
 * present), then a count and each element's own parceled form. The containing class's
 * createFromParcel reads it through this CREATOR. Its read order must therefore match
 * writeToParcel exactly, or it would consume the wrong values from the shared parcel.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList

data class OrderHistoryOrderByFilterOptions (
    val orderByList: List<OrderHistoryFilterItemOption>? = null,
    val specificUserOrderByList: List<OrderHistoryFilterItemOption>? = null): Serializable, Parcelable {

    class Creator: Parcelable.Creator<OrderHistoryOrderByFilterOptions> {

        override fun createFromParcel(parcel: Parcel): OrderHistoryOrderByFilterOptions {

            // The presence marker comes first; a nonzero value means a count follows, then that
            // many elements decoded by OrderHistoryFilterItemOption.CREATOR.
            val orderByList: ArrayList<OrderHistoryFilterItemOption>? = if (parcel.readInt() == 0) {null} else {
                val size = parcel.readInt()
                ArrayList<OrderHistoryFilterItemOption>(size).apply {
                    for (i in 0 until size) {
                        add(OrderHistoryFilterItemOption.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            val specificUserOrderByList: ArrayList<OrderHistoryFilterItemOption>? = if (parcel.readInt() == 0) {null} else {
                val size = parcel.readInt()
                ArrayList<OrderHistoryFilterItemOption>(size).apply {
                    for (i in 0 until size) {
                        add(OrderHistoryFilterItemOption.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            return OrderHistoryOrderByFilterOptions(
                orderByList,
                specificUserOrderByList
            )
        }

        override fun newArray(size: Int): Array<OrderHistoryOrderByFilterOptions?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int { return 0 }

    /**
     * Writes orderByList before specificUserOrderByList, the same order createFromParcel reads
     * them. If both are null, only 0, 0 is written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        if (orderByList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orderByList.size)
            orderByList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        if (specificUserOrderByList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(specificUserOrderByList.size)
            specificUserOrderByList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

    }

    /**
     * Exposed as a static field so that Android's parcel machinery and the containing class's
     * reader can reach it.
     */
    companion object { @JvmField val CREATOR: Parcelable.Creator<OrderHistoryOrderByFilterOptions> = Creator() }

}
