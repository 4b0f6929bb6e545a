/*
 * Carries a category name and an optional list of subgroups, either through Java serialization or
 * through a Parcel. writeToParcel and createFromParcel must write and read the same fields in the
 * same order, because a Parcel has no field names.
 */
package com.melraren.api.data.category.group

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SubCategoryPageData(
    val categoryName: String? = null,
    val subcategories: List<CategoryGroupData>? = null
) : Serializable, Parcelable {

    companion object CREATOR : Parcelable.Creator<SubCategoryPageData> {
        override fun createFromParcel(parcel: Parcel): SubCategoryPageData {
            val categoryName = parcel.readString()
            // A 0 flag restores null. Otherwise the next int is the count: for example, flag 1
            // then 2 reads two groups. An empty list comes back empty, not null.
            val subcategories = if (parcel.readInt() == 0) null else arrayListOf<CategoryGroupData>().apply {
                repeat(parcel.readInt()) {
                    add(CategoryGroupData.CREATOR.createFromParcel(parcel))
                }
            }
            return SubCategoryPageData(categoryName, subcategories)
        }

        override fun newArray(size: Int): Array<SubCategoryPageData?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryName)
        subcategories?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { subcategory -> subcategory.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
    }
}
