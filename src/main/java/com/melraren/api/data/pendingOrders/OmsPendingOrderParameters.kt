/*
 * Bundles mutable paging, sorting, filter and search values and moves them through Serializable or
 * an Android Parcel. writeToParcel and the private Parcel constructor must use the same field
 * order: the filter-list block first, then four strings and two ints. The include-detail flag
 * follows as 0/1, and the search option comes last.
 */
package com.melraren.api.data.pendingOrders

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class OmsPendingOrderParameters(
    var orderTypeFilters: ArrayList<OrderFilterType>? = null,
    var ksProgramName: String? = null,
    var approverFilter: String? = null,
    var sortColumn: String? = null,
    var sortOrder: String? = null,
    var pageIndex: Int = 0,
    var ordersPerPage: Int = 0,
    var includeOrderDetail: Boolean = false,
    var searchOption: String? = null
) : Serializable, Parcelable {


    private constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            // A leading 0 means the filter list was null; otherwise a size and that many
            // OrderFilterType records follow, each parsed by its own creator.
            if (it == 0) {
                null
            } else {
                // Size prefix followed by each filter entry
                val size = parcel.readInt()
                ArrayList<OrderFilterType>(size).apply {
                    for (i in 0 until size) {
                        add(OrderFilterType.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (orderTypeFilters == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the entries so the reader knows how many records to parse; two
            // filters, for example, give 1, 2, then two string pairs.
            parcel.writeInt(orderTypeFilters!!.size)
            orderTypeFilters!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(ksProgramName)
        parcel.writeString(approverFilter)
        parcel.writeString(sortColumn)
        parcel.writeString(sortOrder)
        parcel.writeInt(pageIndex)
        parcel.writeInt(ordersPerPage)
        parcel.writeInt(if (includeOrderDetail) 1 else 0)
        parcel.writeString(searchOption)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OmsPendingOrderParameters> {
        override fun createFromParcel(parcel: Parcel): OmsPendingOrderParameters {
            return OmsPendingOrderParameters(parcel)
        }

        override fun newArray(size: Int): Array<OmsPendingOrderParameters?> {
            return arrayOfNulls(size)
        }
    }
}
