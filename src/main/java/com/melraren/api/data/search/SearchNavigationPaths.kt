/*
 * Groups the navigation state of a search, with a breadcrumb list of SearchNavigationPath
 * elements, the current element, the current ProductCategory and two refinement flags, for Java
 * serialization or Android Parcels. Nested objects are written inline through their own
 * writeToParcel after a presence int and are read back with their CREATORs. This file's format
 * therefore depends on theirs staying in step. The list is written as a presence int, a count,
 * then each element.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SearchNavigationPaths (
    val clearAllBCURL:                         String?                     = null,
    val currentCategoryData:                   ProductCategory?            = null,
    val currentNavigationPath:                 SearchNavigationPath?       = null,
    val displayName:                           String?                     = null,
    val multiRefinementsWithCategoryNavgiationPath: Boolean?               = null,
    val navigationPathStream:                  List<SearchNavigationPath>? = null,
    val singleRefinementWithCategoryNavgiationPath: Boolean?               = null) : Serializable, Parcelable
{
    // Reads in the same order as writeToParcel; a presence int of 0 gives null and consumes
    // nothing further for that field.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let { x: Int -> if (0 == x) null else ProductCategory.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { x: Int -> if (0 == x) null else SearchNavigationPath.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readInt().let { x: Int -> if (0 == x) null else 0 != parcel.readInt() },
        parcel.readInt().let { x: Int ->
            if (0 == x) null else {
                // Element count followed by the elements, without per-element null flags
                val size = parcel.readInt()
                // The presence flag is what separates null from empty: an empty list writes 1,0
                // and comes back as an empty list, while null writes only 0.
                val list = ArrayList<SearchNavigationPath>(size)
                // Each element is read straight through the CREATOR, so the rebuilt list never
                // holds null entries.
                repeat(size) { list.add(SearchNavigationPath.CREATOR.createFromParcel(parcel)) }
                list
            }
        },
        parcel.readInt().let { x: Int -> if (0 == x) null else 0 != parcel.readInt() }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clearAllBCURL)
        // The nested object is written inline rather than with writeParcelable, so no class name
        // goes into the parcel and the reader must already know the type.
        if (currentCategoryData == null) parcel.writeInt(0) else { parcel.writeInt(1); currentCategoryData.writeToParcel(parcel, flags) }
        if (currentNavigationPath == null) parcel.writeInt(0) else { parcel.writeInt(1); currentNavigationPath.writeToParcel(parcel, flags) }
        parcel.writeString(displayName)
        parcel.writeInt(if (multiRefinementsWithCategoryNavgiationPath == null) 0 else 1)
        if (multiRefinementsWithCategoryNavgiationPath != null) parcel.writeInt(if (multiRefinementsWithCategoryNavgiationPath == true) 1 else 0)
        // Elements are non-null by type, so no per-element flag is written; two elements produce
        // 1, 2, then each element's fields in turn.
        if (navigationPathStream == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(navigationPathStream.size); navigationPathStream.forEach { x: SearchNavigationPath -> x.writeToParcel(parcel, flags) } }
        parcel.writeInt(if (singleRefinementWithCategoryNavgiationPath == null) 0 else 1)
        // This is the final field, so a reader that stops early would leave this pair unread.
        if (singleRefinementWithCategoryNavgiationPath != null) parcel.writeInt(if (singleRefinementWithCategoryNavgiationPath == true) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }


    // Named CREATOR so the Android framework can find it when unparceling.
    companion object CREATOR : Parcelable.Creator<SearchNavigationPaths> {
        override fun createFromParcel(parcel: Parcel): SearchNavigationPaths {
            return SearchNavigationPaths(parcel)
        }

        override fun newArray(size: Int): Array<SearchNavigationPaths?> {
            return arrayOfNulls(size)
        }
    }
}
