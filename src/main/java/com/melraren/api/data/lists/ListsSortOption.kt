/*
 * Holds one list sort choice and lets it pass between Android components as a Parcel, writing and
 * reading its four fields in one fixed order.
 */
package com.melraren.api.data.lists

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ListsSortOption(
        val displayName: String? = null,
        var isSelected: Boolean? = null,
        val sortBy: String? = null,
        val sortType: String? = null
) : Serializable, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(displayName)
        // A leading 0 marks a null flag; otherwise 1 is followed by the value
        val selected = isSelected
        if (selected == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (selected) 1 else 0)
        }
        writeString(sortBy)
        writeString(sortType)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<ListsSortOption> {

            // Reads fields in the same order writeToParcel writes them; for isSelected, a first
            // int of 0 gives null, otherwise a second int is read, so 1 then 0 gives false.
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                ListsSortOption(
                        readString(),
                        if (readInt() == 0) null else readInt() != 0,
                        readString(),
                        readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ListsSortOption>(size)
        }
    }
}
