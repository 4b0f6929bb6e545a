/*
 * Holds a branch row that the user can select, and it can be parcelled or Java-serialized. The
 * seven strings are written in declaration order, followed by isSelected as an int.
 * createFromParcel reads that same sequence and passes the values by position to the constructor,
 * so the two methods must change together.
 */
package com.melraren.mobile.android.data.branch

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class BranchRowItemSelectableData(
    val branchCode: String = "",
    val branchName: String = "",
    val address: String = "",
    val phone: String = "",
    val officeHours: String = "",
    val distance: String = "",
    val pillLabel: String = "",
    val isSelected: Boolean = false
):  Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(branchCode)
            writeString(branchName)
            writeString(address)
            writeString(phone)
            writeString(officeHours)
            writeString(distance)
            writeString(pillLabel)
            // The flag is written last as 1 or 0; on reading, any nonzero value becomes true.
            writeInt(if (isSelected) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<BranchRowItemSelectableData> {
        override fun createFromParcel(parcel: Parcel): BranchRowItemSelectableData {
            // The !! calls hold for parcels written by this class, because every String field is
            // non-null, so writeString never writes null.
            return BranchRowItemSelectableData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BranchRowItemSelectableData?> {
            return arrayOfNulls(size)
        }
    }
}
