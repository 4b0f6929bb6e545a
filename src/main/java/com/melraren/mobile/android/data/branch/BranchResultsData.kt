/*
 * Holds what a branch results screen shows and passes it between Android components as a Parcel,
 * and it can also be Java-serialized. writeToParcel writes the fields in a fixed order, and the
 * CREATOR companion reads them back in exactly that order. Each row is handed to
 * BranchRowItemData's own parcel methods, so the rows' layout is nested inside this one.
 */
package com.melraren.mobile.android.data.branch

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList

/**
 * data to be used for showing branch results
 */
data class BranchResultsData (
    val resultsKey: String = "null",
    val branchCodeSelected: String = "",
    val headerText: String = "",
    val rowItemDataList: List<BranchRowItemData>?=null,
    val animateScrollingToSelectedRow: Boolean = false,
) : Serializable,
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resultsKey)
        dest.writeString(branchCodeSelected)
        dest.writeString(headerText)
        // A 0/1 flag comes before the list so that a null list and an empty list stay distinct; an
        // empty list writes 1 and then a count of 0.
        if (rowItemDataList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(rowItemDataList.size)
            for (rowItemData in rowItemDataList) {
                // Rows are written back to back with no size per row, so reading works only if
                // each row reads exactly what it wrote.
                rowItemData.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(if (animateScrollingToSelectedRow) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<BranchResultsData> {
        override fun createFromParcel(parcel: Parcel): BranchResultsData {
            // Arguments are read by position and must match the write order in writeToParcel; the
            // !! calls cannot fail for data written here, since these String fields are non-null.
            return BranchResultsData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else {
                    // This runs only when the flag was 1; for example, flag 1 and count 2 read two
                    // rows in order into the list.
                    val count = parcel.readInt()
                    ArrayList<BranchRowItemData>(count).apply {
                        repeat(count) { add(BranchRowItemData.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BranchResultsData?> {
            return arrayOfNulls(size)
        }
    }
}
