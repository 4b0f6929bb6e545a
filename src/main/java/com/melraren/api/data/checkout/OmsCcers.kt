/*
 * Carries an optional list of UserNameEntity entries and an optional showList flag, and parcels
 * both. The list is written as a presence int, a count, and then each element through its own
 * writeToParcel. createFromParcel reads those values back in the same order through
 * UserNameEntity.CREATOR, then reads the flag.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OmsCcers(
    val dropDownList: List<UserNameEntity>? = null,
    val showList: Boolean? = null,
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val dropDownList = this.dropDownList
        if (dropDownList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Example: three entries write 1, 3 and then three element blocks, while an empty list
            // writes 1, 0, which is not read back as null.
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

    companion object CREATOR : Parcelable.Creator<OmsCcers> {
        override fun createFromParcel(parcel: Parcel): OmsCcers {
            val list: ArrayList<UserNameEntity>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                // The stored count sets the capacity and the number of elements the loop consumes.
                list = ArrayList(size)
                for (i in 0 until size) {
                    list.add(UserNameEntity.CREATOR.createFromParcel(parcel))
                }
            }
            // The flag follows the last element, so it must be read after the loop.
            val showList = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            return OmsCcers(list, showList)
        }

        override fun newArray(size: Int): Array<OmsCcers?> {
            return arrayOfNulls(size)
        }
    }

}
