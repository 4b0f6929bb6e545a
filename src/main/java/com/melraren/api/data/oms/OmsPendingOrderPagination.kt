/*
 * Holds one page of pending orders along with reviewers and the page and order totals, and can be
 * sent through an Android parcel or Java serialization. writeToParcel puts an int flag before each
 * field: 1 if the field is present, 0 if it is null. Lists also write their size, then each
 * element through that element's own writeToParcel. Creator reads everything back in the same
 * order, so the two methods must change together.
 */
package com.melraren.api.data.oms

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class OmsPendingOrderPagination constructor(
        val pendingOrders: ArrayList<OmsOrder>? = null,
        val totalPages: Int? = null,
        val reviewers: ArrayList<OmsApprover>? = null,
        val totalOrders: Int?= null) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // With three orders the parcel gets 1, then 3, then the three orders' data; a null list
        // writes only 0 and nothing else.
        pendingOrders?.let { list ->
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        totalPages?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        reviewers?.let { list ->
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        totalOrders?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    class Creator : Parcelable.Creator<OmsPendingOrderPagination> {
        /**
         * Constructor arguments run left to right, so the reads follow the write order; a 0 flag
         * yields null and reads no further ints for that field.
         */
        override fun createFromParcel(parcel: Parcel): OmsPendingOrderPagination =
                OmsPendingOrderPagination(
                        if (parcel.readInt() != 0) {
                            (0 until parcel.readInt()).map {
                                OmsOrder.CREATOR.createFromParcel(parcel)
                            }.toCollection(ArrayList())
                        } else null,
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        if (parcel.readInt() != 0) {
                            (0 until parcel.readInt()).map {
                                OmsApprover.CREATOR.createFromParcel(parcel)
                            }.toCollection(ArrayList())
                        } else null,
                        if (parcel.readInt() != 0) parcel.readInt() else null)

        override fun newArray(size: Int): Array<OmsPendingOrderPagination?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OmsPendingOrderPagination> = Creator()
    }
}
