/*
 * Carries the order-history filter and sort choices as five nullable fields and moves them across
 * Android parcels. writeToParcel and Creator.createFromParcel share one positional layout. For
 * each field, in declaration order, there is an int presence marker (0 for null, 1 otherwise). A
 * list then adds an int count, followed by each element written by its own writeToParcel. Reading
 * consumes the same values in the same order, handing elements to their type's CREATOR, including
 * the nested OrderHistoryOrderByFilterOptions. The parcel carries no field names, so any change to
 * field order or layout must be made on both sides together.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList

data class OrderHistoryFilterOptions (
    val cpAccountFilterOptions: List<OrderHistoryFilterItemOption>? = null,
    val ohOrderDateRangeFilterOptions: List<OrderHistoryFilterItemOption>? = null,
    val ohOrderSortFilterOptions: List<OrderHistorySortFilterOptions>? = null,
    val orderHistoryFilterItemOptions: List<OrderHistoryFilterItemOption>? = null,
    val orderHistoryOrderByFilterOptions: OrderHistoryOrderByFilterOptions? = null): Serializable, Parcelable {

    /**
     * Rebuilds an instance by reading the parcel strictly in the order writeToParcel wrote it.
     * Reading one int too many or too few shifts every later field.
     */
    class Creator: Parcelable.Creator<OrderHistoryFilterOptions> {

        override fun createFromParcel(parcel: Parcel): OrderHistoryFilterOptions {

            // A leading 0 means the list was null; otherwise the next int is the count. An empty
            // list therefore comes back as an empty ArrayList rather than null.
            val cpAccountFilterOptions: ArrayList<OrderHistoryFilterItemOption>? = if (parcel.readInt() == 0) {null} else {
                val size = parcel.readInt()
                ArrayList<OrderHistoryFilterItemOption>(size).apply {
                    for (i in 0 until size) {
                        add(OrderHistoryFilterItemOption.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            val ohOrderDateRangeFilterOptions: ArrayList<OrderHistoryFilterItemOption>? = if (parcel.readInt() == 0) {null} else {
                val size = parcel.readInt()
                ArrayList<OrderHistoryFilterItemOption>(size).apply {
                    for (i in 0 until size) {
                        add(OrderHistoryFilterItemOption.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            val ohOrderSortFilterOptions: ArrayList<OrderHistorySortFilterOptions>? = if (parcel.readInt() == 0) {null} else {
                val size = parcel.readInt()
                ArrayList<OrderHistorySortFilterOptions>(size).apply {
                    for (i in 0 until size) {
                        add(OrderHistorySortFilterOptions.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            val orderHistoryFilterItemOptions: ArrayList<OrderHistoryFilterItemOption>? = if (parcel.readInt() == 0) {null} else {
                val size = parcel.readInt()
                ArrayList<OrderHistoryFilterItemOption>(size).apply {
                    for (i in 0 until size) {
                        add(OrderHistoryFilterItemOption.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            // This single object has only the presence marker and no count; after the marker, its
            // own Creator reads its two lists.
            val orderHistoryOrderByFilterOptions = if (parcel.readInt() == 0) {null} else {
                OrderHistoryOrderByFilterOptions.CREATOR.createFromParcel(parcel)
            }

            return OrderHistoryFilterOptions(
                cpAccountFilterOptions,
                ohOrderDateRangeFilterOptions,
                ohOrderSortFilterOptions,
                orderHistoryFilterItemOptions,
                orderHistoryOrderByFilterOptions
            )
        }

        /**
         * Required by Parcelable.Creator to allocate typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<OrderHistoryFilterOptions?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int { return 0 }

    /**
     * Example: if cpAccountFilterOptions holds two items and every other field is null, this
     * writes 1, 2, the first item, the second item, then 0, 0, 0, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        if (cpAccountFilterOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cpAccountFilterOptions.size)
            cpAccountFilterOptions.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        if (ohOrderDateRangeFilterOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ohOrderDateRangeFilterOptions.size)
            ohOrderDateRangeFilterOptions.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        if (ohOrderSortFilterOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ohOrderSortFilterOptions.size)
            ohOrderSortFilterOptions.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        if (orderHistoryFilterItemOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orderHistoryFilterItemOptions.size)
            orderHistoryFilterItemOptions.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        if (orderHistoryOrderByFilterOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            orderHistoryOrderByFilterOptions.writeToParcel(parcel, flags)
        }

    }

    companion object { @JvmField val CREATOR: Parcelable.Creator<OrderHistoryFilterOptions> = OrderHistoryFilterOptions.Creator() }

}
