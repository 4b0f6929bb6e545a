/*
 * Holds a named page of sub-categories and flattens it into a Parcel. The list is written as a
 * presence flag, then a count, then each item through its own writeToParcel. createFromParcel
 * reads back the same sequence before reading name, so both sides must keep that order.
 */
package com.melraren.api.data.category.group

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class CategoryPageData(
    val categories: List<SubCategoryPageData>? = null,
    val name: String? = null
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryPageData> = Creator()
    }

    class Creator : Parcelable.Creator<CategoryPageData> {
        override fun createFromParcel(parcel: Parcel): CategoryPageData {
            return CategoryPageData(
                with(parcel.readInt()) {
                    when (this) {
                        0 -> null
                        else -> {
                            val size = parcel.readInt()
                            val list: MutableList<SubCategoryPageData> = ArrayList(size)
                            for (counter in 0 until size) {
                                list.add(
                                    SubCategoryPageData.CREATOR.createFromParcel(
                                        parcel
                                    )
                                )
                            }
                            list
                        }
                    }
                },
                name = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CategoryPageData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            categories.let { data ->
                when (data) {
                    null -> writeInt(0)
                    else -> {
                        // A list of two items writes 1, 2, then both items, while an empty list
                        // writes 1, 0 and reads back as an empty list rather than null.
                        writeInt(1)
                        writeInt(data.size)
                        for (item in data) {
                            item.writeToParcel(parcel, flags)
                        }
                    }
                }
            }
            writeString(name)
        }
    }
}
