/*
 * Holds one category item with several image URL sizes, a leaf flag and a count, and moves it
 * through an Android Parcel or Java serialization. The Parcel carries no field names, so
 * createFromParcel must read strings and flagged values in exactly the order writeToParcel writes
 * them.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CategoryDataItem(
    val catID: String? = null,
    val imageUrl: String? = null,
    val imageUrl300: String? = null,
    val imageUrl600: String? = null,
    val imageUrlV2: String? = null,
    val leaf: Boolean? = null,
    val name: String? = null,
    val stats: Int? = null,
    val url: String? = null,
    val value: String? = null
) : Serializable, Parcelable {
    // Nullable values are written as a presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(catID)
        writeString(imageUrl)
        writeString(imageUrl300)
        writeString(imageUrl600)
        writeString(imageUrlV2)
        // A non-null leaf takes two ints, the presence flag and then 1 for true or 0 for false, so
        // true is written as 1, 1 and false as 1, 0.
        if (leaf == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (leaf) 1 else 0)
        }
        writeString(name)
        if (stats == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(stats)
        }
        writeString(url)
        writeString(value)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CategoryDataItem> {
            // Constructor arguments are evaluated left to right, so each read lines up with its
            // matching write. The first readInt of a pair consumes the flag, and any nonzero
            // second int reads back as true for leaf.
            override fun createFromParcel(parcel: Parcel) = CategoryDataItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<CategoryDataItem?>(size)
        }
    }
}
