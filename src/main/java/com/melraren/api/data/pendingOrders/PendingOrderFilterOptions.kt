/*
 * Carries three optional lists of pending-order choices: sort options, order-type filters and
 * submitted-to filters. They can be passed between Android components as a Parcel or through Java
 * serialization. writeToParcel and CREATOR.createFromParcel must stay in step: both handle the
 * sort list first, then the type list, then the submitted-to list. Items carry no type tag, so the
 * reader picks each item's class by the list's position.
 */
package com.melraren.api.data.pendingOrders

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PendingOrderFilterOptions(
    val pendingOrderSortFilterOptions: ArrayList<PendingOrderSortFilterItemOption>?=null,
    val pendingOrderTypeFilterOptions: ArrayList<PendingOrderFilterItemOption>?=null,
    val submittedToFilterOptions: ArrayList<PendingOrderFilterItemOption>?=null
) : Serializable, Parcelable{

    /**
     * A null list writes only 0. Any list, even an empty one, writes 1 and then its size, so an
     * empty list reads back empty rather than null. For example, two sort items write 1, then 2,
     * then three strings per item.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (pendingOrderSortFilterOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pendingOrderSortFilterOptions.size)
            for (item in pendingOrderSortFilterOptions) {
                item.writeToParcel(parcel, flags)
            }
        }

        if (pendingOrderTypeFilterOptions == null ) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pendingOrderTypeFilterOptions.size)
            for (item in pendingOrderTypeFilterOptions) {
                item.writeToParcel(parcel, flags)
            }
        }

        if (submittedToFilterOptions == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(submittedToFilterOptions.size);
            for (item in submittedToFilterOptions) {
                item.writeToParcel(parcel, flags);
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android's Parcelable machinery finds it as the class's static CREATOR
     * field.
     */
    companion object CREATOR : Parcelable.Creator<PendingOrderFilterOptions> {
        override fun createFromParcel(parcel: Parcel): PendingOrderFilterOptions {
            // Each list is preceded by a presence flag, then its size
            var pendingOrderSortFilterOptions: ArrayList<PendingOrderSortFilterItemOption>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // Capacity comes from the stored count, and the items are then read one after
                // another in the order they were written.
                pendingOrderSortFilterOptions = ArrayList(size)
                repeat(size) {
                    pendingOrderSortFilterOptions.add(PendingOrderSortFilterItemOption.CREATOR.createFromParcel(parcel))
                }
            }

            var pendingOrderTypeFilterOptions: ArrayList<PendingOrderFilterItemOption>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                pendingOrderTypeFilterOptions = ArrayList(size)
                repeat(size) {
                    pendingOrderTypeFilterOptions.add(PendingOrderFilterItemOption.CREATOR.createFromParcel(parcel))
                }
            }

            var submittedToFilterOptions: ArrayList<PendingOrderFilterItemOption>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                submittedToFilterOptions = ArrayList(size)
                repeat(size) {
                    submittedToFilterOptions.add(PendingOrderFilterItemOption.CREATOR.createFromParcel(parcel))
                }
            }

            return PendingOrderFilterOptions(
                pendingOrderSortFilterOptions,
                pendingOrderTypeFilterOptions,
                submittedToFilterOptions
            )
        }

        override fun newArray(size: Int): Array<PendingOrderFilterOptions?> {
            return arrayOfNulls(size)
        }
    }
}
