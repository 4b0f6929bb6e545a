/*
 * Describes one folder with a name, an optional list of List entries and a folderPk string, and
 * can be passed as a Parcelable. writeToParcel writes the name, a presence flag, the size, each
 * List in order, and finally folderPk. The parcel constructor reads that same sequence, with
 * readLists handling the middle part, so both sides must change together.
 */
package com.melraren.api.data.lists.folders

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * individual folder
 */

data class ListFolder(
    var name: String? = null,
    var lists: ArrayList<com.melraren.api.data.lists.folders.List>? = null,
    var folderPk : String? = null
) : Serializable, Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        readLists(parcel),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        val lists = lists
        // presence flag, then size and each list
        if (lists == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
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

    companion object CREATOR : Parcelable.Creator<ListFolder> {
        override fun createFromParcel(parcel: Parcel): ListFolder {
            return ListFolder(parcel)
        }

        override fun newArray(size: Int): Array<ListFolder?> {
            return arrayOfNulls(size)
        }

        /**
         * Returns null when the flag is 0, so a missing list stays distinct from an empty one. For
         * example, flag 1 followed by size 0 gives an empty list.
         */
        private fun readLists(parcel: Parcel): ArrayList<com.melraren.api.data.lists.folders.List>? {
            if (parcel.readInt() == 0) {
                return null
            }
            val size = parcel.readInt()
            val lists = ArrayList<com.melraren.api.data.lists.folders.List>(size)
            for (i in 0 until size) {
                lists.add(com.melraren.api.data.lists.folders.List.CREATOR.createFromParcel(parcel))
            }
            return lists
        }
    }
}
