/*
 * Holds a named folder of lists and its key, and passes it between Android components through
 * Parcel as well as Java serialization. The Parcel constructor must read in the order
 * writeToParcel writes: name, the lists with a presence flag and count, then folderPk. Each entry
 * is written and read by FolderList's own parcel code.
 */
package com.melraren.api.data.lists

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ListFolderV2(
    var name : String?  = null,
    var lists   : List<FolderList>?  = null,
    var folderPk: String? = null
) :Serializable, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        // A leading 0 marks a null list; otherwise the size and each entry follow.
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            val list = ArrayList<FolderList>(size)
            for (i in 0 until size) {
                list.add(FolderList.CREATOR.createFromParcel(parcel))
            }
            list
        },
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // Copying the property to a local lets the compiler smart-cast it to non-null, since a var
        // could change between check and use.
        val lists = lists
        if (lists == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count tells the reader how many entries to consume, so that folderPk is read
            // from the right place.
            parcel.writeInt(lists.size)
            for (list in lists) {
                list.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(folderPk)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListFolderV2> {
        override fun createFromParcel(parcel: Parcel): ListFolderV2 {
            return ListFolderV2(parcel)
        }

        override fun newArray(size: Int): Array<ListFolderV2?> {
            return arrayOfNulls(size)
        }
    }
}
