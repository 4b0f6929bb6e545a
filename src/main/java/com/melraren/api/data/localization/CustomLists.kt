package com.melraren.api.data.localization

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 *Parcelable model
 */
data class CustomLists(
        var dateCreated: String = "",
        var dateModified: String = "",
        val value: MutableList<ValueList> = mutableListOf()): Serializable, Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dateCreated)
        parcel.writeString(dateModified)

        // Write the size of the list so that it can be correctly read back.
        parcel.writeInt(value.size)
        value.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomLists> {
        override fun createFromParcel(parcel: Parcel): CustomLists {
            // The !! throws if a null string comes back. writeToParcel writes only non-null
            // strings because these fields are not nullable.
            val dateCreated = parcel.readString()!!
            val dateModified = parcel.readString()!!

            // Read back the size of the list.
            val size = parcel.readInt()

            // Now read the list.
            val valueList = ArrayList<ValueList>(size)
            // Each ValueList must read exactly what its own writeToParcel wrote, or every later
            // field is misread. A size of 0 gives an empty list.
            repeat(size) {
                valueList.add(ValueList.CREATOR.createFromParcel(parcel))
            }
            // The list passed back is a mutable ArrayList, matching the declared MutableList.
            return CustomLists(dateCreated, dateModified, valueList)
        }

        override fun newArray(size: Int): Array<CustomLists?> {
            return arrayOfNulls(size)
        }
    }
}
