/*
 * Carries a search result's navigation grouping, which is a display name, an attribute name,
 * ordered Category entries and tech spec names, and parcels it for Android. The category list uses
 * a presence flag and a count, while the tech spec names use the platform's string list helpers.
 * Reading in CREATOR must follow the same order as writeToParcel.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SearchNavigationGroups(

    val displayName: String? = null,

    val firstDifferenciatingAttrName: String? = null,

    val orderedNavigationGroups: List<Category>? = null,

    val techSpecNames: List<String>? = null
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayName)
        parcel.writeString(firstDifferenciatingAttrName)
        // A leading 0 marks a null list, 1 a present one
        if (orderedNavigationGroups == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count comes before the entries so the reader knows how many Category records to
            // pull. An empty list writes 1 then 0 and reads back as an empty list, not null.
            parcel.writeInt(orderedNavigationGroups.size)
            for (category in orderedNavigationGroups) {
                category.writeToParcel(parcel, flags)
            }
        }
        // writeStringList records null distinctly, and createStringArrayList returns null for it
        // on the read side, so no separate flag is needed here.
        parcel.writeStringList(techSpecNames)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchNavigationGroups> {
        override fun createFromParcel(parcel: Parcel): SearchNavigationGroups {
            val displayName = parcel.readString()
            val firstDifferenciatingAttrName = parcel.readString()
            val orderedNavigationGroups: ArrayList<Category>?
            if (parcel.readInt() == 0) {
                orderedNavigationGroups = null
            } else {
                val size = parcel.readInt()
                orderedNavigationGroups = ArrayList(size)
                for (i in 0 until size) {
                    orderedNavigationGroups.add(Category.CREATOR.createFromParcel(parcel))
                }
            }
            // This is read last because it was written last, after all the Category records.
            val techSpecNames = parcel.createStringArrayList()
            return SearchNavigationGroups(displayName, firstDifferenciatingAttrName, orderedNavigationGroups, techSpecNames)
        }

        override fun newArray(size: Int): Array<SearchNavigationGroups?> {
            return arrayOfNulls(size)
        }
    }


}
