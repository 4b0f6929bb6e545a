/*
 * Carries an optional list of OrderApprover entries and an optional showList flag, and parcels
 * both. The list is written as a presence int, a count, and then each element through its own
 * writeToParcel. createFromParcel rebuilds the list element by element through
 * OrderApprover.CREATOR, then reads the flag, in the same order.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OmsApprovers(
    val dropDownList: List<OrderApprover>? = null,
    val showList: Boolean? = null,
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val dropDownList = this.dropDownList
        if (dropDownList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Example: two approvers write 1, 2 and then two element blocks, while an empty list
            // writes 1, 0, which stays distinct from null's lone 0.
            parcel.writeInt(dropDownList.size)
            dropDownList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        val showList = this.showList
        if (showList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showList) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OmsApprovers> {
        override fun createFromParcel(parcel: Parcel): OmsApprovers {
            val list: ArrayList<OrderApprover>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                // The stored count sets the capacity, and the loop reads exactly that many
                // elements.
                list = ArrayList(size)
                for (i in 0 until size) {
                    list.add(OrderApprover.CREATOR.createFromParcel(parcel))
                }
            }
            // showList is read only after every element, because it was written after the list.
            val showList = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            return OmsApprovers(list, showList)
        }

        override fun newArray(size: Int): Array<OmsApprovers?> {
            return arrayOfNulls(size)
        }
    }

}
