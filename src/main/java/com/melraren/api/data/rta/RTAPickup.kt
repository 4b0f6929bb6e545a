/*
 * Groups RTAShip items under an optional branch and passes them between Android components as a
 * Parcelable. writeToParcel writes a 0/1 presence flag before each nullable field, and CREATOR
 * reads the same flags in the same order to rebuild the object.
 */
package com.melraren.api.data.rta

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.checkout.BranchLocationData
import java.io.Serializable
import java.util.ArrayList

data class RTAPickup(
        val branch: BranchLocationData? = null,
        val items: ArrayList<RTAShip>? = null) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag lets createFromParcel tell a null branch from a present one; the branch's own
        // data follows only when the flag is 1.
        if (branch == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            branch.writeToParcel(out, flags)
        }
        if (items == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The count goes before the entries so the reader knows how many RTAShip records to
            // read: three items write flag 1, count 3, then three records.
            out.writeInt(items.size)
            for (entry in items) {
                entry.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RTAPickup> = object : Parcelable.Creator<RTAPickup> {
            override fun createFromParcel(parcel: Parcel): RTAPickup {
                // Reads must follow writeToParcel's order exactly, branch flag first and items
                // flag second, or every later value is misread.
                val branch = if (parcel.readInt() == 0) null else BranchLocationData.CREATOR.createFromParcel(parcel)
                val items = if (parcel.readInt() == 0) null else {
                    val arrayCount = parcel.readInt()
                    val items = ArrayList<RTAShip>(arrayCount)
                    for (currPos in 0 until arrayCount) {
                        items.add(RTAShip.CREATOR.createFromParcel(parcel))
                    }
                    items
                }

                return RTAPickup(
                        branch,
                        items)
            }

            override fun newArray(size: Int): Array<RTAPickup?> {
                return arrayOfNulls(size)
            }
        }
    }
}
