/*
 * Describes a group of categories with ranking, label and result-count fields, and flattens it
 * into an Android Parcel with the nested entries included. The writer puts a presence flag before
 * the nested list and before every nullable non-string value, and CREATOR consumes the same
 * sequence in constructor order. Each BasicCategoryData entry is written by its own writeToParcel
 * and read by its own CREATOR, so that pair must stay consistent for the list and every later
 * field to decode.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList

data class HierarchicalCategoriesData(
    val categories: List<BasicCategoryData>? = null,
    val featured: Boolean? = null,
    val label: String? = null,
    val name: String? = null,
    val qpRank: Int? = null,
    val splitted: Boolean? = null,
    val totalResults: Int? = null
) : Serializable, Parcelable {
    // Nullable values are written as a presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // A list of two entries is written as 1, 2 followed by both entry records. An empty list
        // is written as 1, 0 and reads back as an empty ArrayList, not null.
        if (categories == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(categories.size)
            categories.forEach {
                it.writeToParcel(this, flags)
            }
        }
        if (featured == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (featured) 1 else 0)
        }
        writeString(label)
        writeString(name)
        if (qpRank == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(qpRank)
        }
        if (splitted == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (splitted) 1 else 0)
        }
        if (totalResults == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(totalResults)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HierarchicalCategoriesData> {
            override fun createFromParcel(parcel: Parcel) = HierarchicalCategoriesData(
                if (parcel.readInt() == 0) null else ArrayList<BasicCategoryData>().apply {
                    // Reads the stored size and then exactly that many entries. Each entry must
                    // consume precisely what its writer produced, or qpRank, totalResults and the
                    // other later fields shift.
                    repeat(parcel.readInt()) {
                        add(BasicCategoryData.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<HierarchicalCategoriesData?>(size)
        }
    }
}
